/*
 * Drives the login, registration, password-reset and agreement screens against the stub backend
 * that AppTestBase starts for each test, checking what the app shows, starts and stores. Most
 * tests type into fields, click, then wait on the main looper until a toast, dialog or finishing
 * activity shows that the backend's reply was handled. Success is judged by the user cached in the
 * app's database, the saved login token and the next started activity. Several tests first call
 * loginSeededUser so that the database already holds a logged-in user with tokens.
 */
package com.belvotia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvotia.app.activity.LoginByPwdActivity;
import com.belvotia.app.activity.MainActivity;
import com.belvotia.app.activity.RegisterActivity;
import com.belvotia.app.activity.ResetPwdActivity;
import com.belvotia.app.activity.mine.PrivatePolicyActivity;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.database.User;
import com.belvotia.app.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The account screens against the backend replacement.
 */
public class AccountTest extends AppTestBase {

    /**
     * Builds the login screen through its full create-start-resume cycle, so anything it does on
     * opening, such as checking for a cached user or a newer version, has already begun.
     */
    private LoginByPwdActivity openLogin() {
        return launch(LoginByPwdActivity.class, new Intent(app(), LoginByPwdActivity.class));
    }

    /**
     * shownDialog is called again inside the condition because the dialog may not exist yet when
     * polling starts, and the null check stops the text lookup from failing before it appears.
     */
    private static void waitForDialogWith(String text) {
        waitFor("dialog with " + text, () -> shownDialog() != null
                && textOf(shownDialog().getWindow().getDecorView()).contains(text));
    }

    @Test
    public void logInWithPhoneAndPassword() {
        LoginByPwdActivity login = openLogin();
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_password, PASSWORD);
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        click(login, R.id.btn_login);
        // Login finishes asynchronously after the backend replies, so the test polls isFinishing
        // instead of asserting right after the click.
        waitFor("main screen", login::isFinishing);
        nextStarted(login, MainActivity.class);
        User user = app().getDBHelper().getUser();
        assertEquals(PHONE, user.getMobile());
        // The token kept in the database and the one in SharedPreferences under loginToken must
        // match, so both stores are written on login.
        assertEquals(user.getToken(), SPUtils.get("loginToken", ""));
    }

    @Test
    public void loginChecksAndServerRefusal() {
        LoginByPwdActivity login = openLogin();
        type(login, R.id.et_phone, "1380013");
        type(login, R.id.et_password, PASSWORD);
        // "1380013" has seven digits, so the button is disabled, yet the click below still reaches
        // the listener, because performClick does not check the enabled state; the phone check
        // then runs on click.
        assertTrue(!login.findViewById(R.id.btn_login).isEnabled());
        click(login, R.id.btn_login);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_password, "123");
        click(login, R.id.btn_login);
        assertEquals("请输入正确的密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_password, "654321");
        click(login, R.id.btn_login);
        // Waits for a server reply and not a local check: the progress dialog is gone and the
        // latest toast is not one of the local messages starting with "请输入". A wrong password must
        // leave no cached user and keep the screen open.
        waitFor("refusal", () -> login.progressDialog == null && ShadowToast.getTextOfLatestToast() != null
                && !ShadowToast.getTextOfLatestToast().startsWith("请输入"));
        assertNull(app().getDBHelper().getUser());
        assertTrue(!login.isFinishing());
    }

    @Test
    public void cachedUserEntersAtOnce() {
        // With a user already in the database, opening the login screen goes straight on to the
        // main screen and finishes the login screen without any input.
        loginSeededUser();
        LoginByPwdActivity login = openLogin();
        nextStarted(login, MainActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void newerVersionOffersTheUpdate() {
        LoginByPwdActivity login = openLogin();
        // The login screen shows the update dialog on its own when opened; its update button must
        // start an ACTION_VIEW intent with an http link.
        waitForDialogWith("最新版本：");
        clickInDialog("更新");
        Intent view = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().toString().startsWith("http"));
    }

    // an expired login that can't be refreshed leads to the forced re-login
    @Test
    public void unauthorisedReplyForcesReLogin() {
        // The token is made unusable and the refresh token unknown, so the refresh attempt also
        // fails and the app falls back to the forced re-login dialog.
        User user = loginSeededUser();
        user.setToken("expired");
        user.setRefreshToken("unknown");
        app().getDBHelper().updateUser(user);
        MainActivity main = launch(MainActivity.class, new Intent(app(), MainActivity.class));
        // A plain BaseCallback is enough, since the test checks only the app-wide reaction to the
        // unauthorised reply: the dialog, the cleared user and the return to login.
        main.getApi().getUserInfo(app().getDBHelper().getToken(), new BaseCallback<User>());
        waitForDialogWith("您的身份信息已过期，请重新登录");
        clickInDialog("我知道了");
        assertNull(app().getDBHelper().getUser());
        nextStarted(main, LoginByPwdActivity.class);
    }

    @Test
    public void expiredTokenIsRefreshedWithoutLeaving() {
        User user = loginSeededUser();
        String refresh = user.getRefreshToken();
        user.setToken("expired");
        app().getDBHelper().updateUser(user);
        // A one-element array lets the anonymous callback store its result, because a captured
        // local must be effectively final.
        User[] fetched = new User[1];
        app().getServerApi().getUserInfo("expired", new BaseCallback<User>() {
            @Override
            public void onSuccess(User data) {
                fetched[0] = data;
            }
        });
        waitFor("user after refresh", () -> fetched[0] != null);
        User cached = app().getDBHelper().getUser();
        // A successful refresh must rotate both values: the cached token is no longer "expired"
        // and the refresh token differs from the one saved before.
        assertTrue(!"expired".equals(cached.getToken()));
        assertTrue(!refresh.equals(cached.getRefreshToken()));
    }

    @Test
    public void registerWithSmsCodeThenEnter() {
        // Location permission and an enabled network provider are set before the register screen
        // opens, so it registers for location updates; the assertion below expects exactly one
        // request.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        LoginByPwdActivity login = openLogin();
        click(login, R.id.btn_register);
        // The register screen is built through its own controller rather than launch, so the test
        // can destroy it later and check that the location request is removed.
        ActivityController<RegisterActivity> screen = Robolectric.buildActivity(RegisterActivity.class, nextStarted(login, RegisterActivity.class)).setup();
        RegisterActivity register = screen.get();
        assertEquals(1, shadowOf(locations).getLocationRequests(LocationManager.NETWORK_PROVIDER).size());
        String phone = "13900139000";
        type(register, R.id.et_phone, phone);
        click(register, R.id.btn_send_sms);
        waitForToast("发送成功");
        // The SMS code is read from the stub server, which records the last code it issued for
        // each phone.
        type(register, R.id.et_verify_code, server.lastVerifyCode(phone));
        type(register, R.id.et_input_invite_code, "BV0404");
        click(register, R.id.btn_submit);
        // The first submit only moves to the second step, where the submit button's label changes
        // to "完成" and the password field is used.
        assertEquals("完成", ((TextView) register.findViewById(R.id.btn_submit)).getText().toString());
        type(register, R.id.et_password, "abcdef");
        click(register, R.id.btn_submit);
        waitForToast("邀请码不存在");
        // back to step one: the same SMS code still counts once the invite code is right
        click(register, R.id.btn_cancel);
        type(register, R.id.et_input_invite_code, "BV8000");
        click(register, R.id.btn_submit);
        // With the corrected invite code, the first submit goes to step two again and the second
        // completes the registration, using the password still typed in.
        click(register, R.id.btn_submit);
        waitFor("main screen", register::isFinishing);
        nextStarted(register, MainActivity.class);
        assertEquals(phone, app().getDBHelper().getUser().getMobile());
        // leaving the screen stops its location updates
        screen.destroy();
        assertEquals(0, shadowOf(locations).getLocationRequests(LocationManager.NETWORK_PROVIDER).size());
    }

    @Test
    public void registerRejectsAWrongCodeAndAnotherPhone() {
        RegisterActivity register = launch(RegisterActivity.class, new Intent(app(), RegisterActivity.class));
        type(register, R.id.et_phone, "139001");
        click(register, R.id.btn_send_sms);
        assertEquals("手机号格式有误", ShadowToast.getTextOfLatestToast());
        String phone = "13900139001";
        type(register, R.id.et_phone, phone);
        click(register, R.id.btn_send_sms);
        waitForToast("发送成功");
        String code = server.lastVerifyCode(phone);
        // The wrong code is always different from the real one: if the stub issued "0000" the test
        // types "1111", otherwise "0000".
        type(register, R.id.et_verify_code, code.equals("0000") ? "1111" : "0000");
        click(register, R.id.btn_submit);
        type(register, R.id.et_password, "abcdef");
        click(register, R.id.btn_submit);
        // The refusal is detected by the progress dialog closing and the latest toast no longer
        // being the "发送成功" shown after the SMS was sent.
        waitFor("refusal", () -> register.progressDialog == null && !"发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(app().getDBHelper().getUser());
        // the code was sent to another phone than the one now entered
        type(register, R.id.et_phone, "13900139002");
        type(register, R.id.et_verify_code, code);
        click(register, R.id.btn_submit);
        assertEquals("获取验证码手机与当前输入不一致", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetForgottenPasswordThenLogIn() {
        LoginByPwdActivity login = openLogin();
        click(login, R.id.tv_forget_pwd);
        ResetPwdActivity reset = launch(ResetPwdActivity.class, nextStarted(login, ResetPwdActivity.class));
        type(reset, R.id.et_phone, "123");
        click(reset, R.id.btn_submit);
        // "123" is refused before anything is sent, so the toast can be asserted right after the
        // click without waiting.
        assertEquals("手机号不合法", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_phone, PHONE);
        click(reset, R.id.btn_submit);
        assertEquals(LinearLayout.VISIBLE, reset.findViewById(R.id.ll_verify_code).getVisibility());
        // The tip masks the phone: 13800138000 keeps its first three digits "138" and last two
        // "00", with six stars in between, giving 138******00.
        assertTrue(((TextView) reset.findViewById(R.id.tv_send_sms_tip)).getText().toString().contains("138******00"));
        click(reset, R.id.btn_send_sms);
        waitForToast("发送成功");
        type(reset, R.id.et_verify_code, server.lastVerifyCode(PHONE));
        type(reset, R.id.et_password, "12345");
        click(reset, R.id.btn_submit);
        // A five-character password such as "12345" is refused locally, again without any request.
        assertEquals("请输入正确的密码", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_password, "newpass1");
        click(reset, R.id.btn_submit);
        waitForToast("重置密码成功");

        // A fresh login screen is opened to check that the backend now accepts the new password
        // and the old one is no longer needed.
        LoginByPwdActivity again = openLogin();
        type(again, R.id.et_phone, PHONE);
        type(again, R.id.et_password, "newpass1");
        click(again, R.id.btn_login);
        waitFor("main screen", again::isFinishing);
        nextStarted(again, MainActivity.class);
    }

    @Test
    public void agreementOpensTheBundledPage() {
        LoginByPwdActivity login = openLogin();
        click(login, R.id.tv_tip);
        PrivatePolicyActivity policy = launch(PrivatePolicyActivity.class, nextStarted(login, PrivatePolicyActivity.class));
        LinearLayout web = policy.findViewById(R.id.ll_web);
        // The WebView is the first child of ll_web rather than a view from the layout, so it is
        // fetched by position; the test expects the bundled asset page to have been loaded.
        WebView webView = (WebView) web.getChildAt(0);
        assertEquals("file:///android_asset/layer.html", shadowOf(webView).getLastLoadedUrl());
    }
}
