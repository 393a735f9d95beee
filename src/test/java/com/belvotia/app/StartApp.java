/*
 * Walks the launch path from splash to login to the main screen, printing each screen's visible
 * text instead of asserting on it. Each hop takes the intent the previous screen started and
 * launches it by hand. The update dialog on the login screen is dismissed before the credentials
 * are typed. Login counts as done once the login activity is finishing.
 */
package com.belvotia.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.belvotia.app.activity.LoginByPwdActivity;
import com.belvotia.app.activity.MainActivity;
import com.belvotia.app.activity.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The app's start on its host, Robolectric (see README): SplashActivity under RiverVegetableApplication,
 * against the backend's replacement, printing what each screen it reaches shows.
 * Run with: mvn -B test -Dtest=StartApp
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(splash);
        // Six seconds covers the whole splash countdown, as in SplashTest, so the login intent has
        // been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        LoginByPwdActivity login = launch(LoginByPwdActivity.class, nextStarted(splash, LoginByPwdActivity.class));
        // The dialog is waited for rather than read right after launch, because it shows only once
        // the update check answers.
        waitFor("update check", () -> shownDialog() != null);
        print(login);
        System.out.println("[dialog]\n" + textOf(shownDialog().getWindow().getDecorView()));
        clickInDialog("暂时忽略");
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        // Only after the login screen finishes is the main screen's intent available to take.
        waitFor("login", login::isFinishing);
        Intent next = nextStarted(login, MainActivity.class);
        MainActivity main = launch(MainActivity.class, next);
        // Two seconds let the main screen's posted work run before its text is printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        print(main);
    }

    private static void print(Activity activity) {
        System.out.println("[" + activity.getClass().getSimpleName() + "]\n"
                + textOf(activity.getWindow().getDecorView()));
    }
}
