/*
 * Drives SplashActivity under Robolectric, where delayed main-looper work runs only as idleFor
 * advances the clock, so the btn_skip label can be checked at chosen times. Both tests end in
 * assertLoginStarted. That check peeks at the splash's next started intent without consuming it,
 * so the first test can still take the intent and build the login screen from it.
 */
package com.belvotia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belvotia.app.activity.LoginByPwdActivity;
import com.belvotia.app.activity.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The splash counts down from 5 (or is skipped), then the login screen opens and the splash finishes.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void countdownEndsOnTheLoginScreen() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        TextView skip = splash.get().findViewById(R.id.btn_skip);
        assertEquals("跳过 5", skip.getText().toString());
        // Two seconds in, the label has gone from 5 to 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("跳过 3", skip.getText().toString());
        // Five seconds in, the label reads 1 and the login screen has not been reached yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("跳过 1", skip.getText().toString());
        // One more second, six in all, is what it takes for the login screen to be started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertLoginStarted(splash.get());

        // getNextStartedActivity consumes the intent that assertLoginStarted only peeked at, so
        // the login screen is built with whatever extras the splash sent.
        LoginByPwdActivity login = Robolectric.buildActivity(LoginByPwdActivity.class,
                shadowOf(splash.get()).getNextStartedActivity()).setup().get();
        assertEquals("登录", login.getTitleText().toString());
        assertNotNull(login.findViewById(R.id.et_phone));
        assertNotNull(login.findViewById(R.id.et_password));
        // With both fields empty, the login button starts disabled.
        assertTrue(!login.findViewById(R.id.btn_login).isEnabled());
    }

    @Test
    public void skipLeavesAtOnce() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No looper idling happens here, so the click alone must start login and finish the
        // splash.
        splash.findViewById(R.id.btn_skip).performClick();
        assertLoginStarted(splash);
    }

    /**
     * Peeking leaves the intent queued, so a caller can still read it afterwards.
     */
    private static void assertLoginStarted(SplashActivity splash) {
        Intent next = shadowOf(splash).peekNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(LoginByPwdActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
