package com.belvotia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.test.core.app.ApplicationProvider;

import com.belvotia.app.database.User;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.helper.PageRes;
import com.belvotia.app.model.LoginData;
import com.belvotia.app.model.order.OrderList;
import com.belvotia.app.utils.ServerApiUrl;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/**
 * Each test gets a fresh backend replacement on a free loopback port, which the app reaches through
 * the ServerApiUrl setting, and helpers to wait for the app's network replies.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final String PHONE = "13800138000";
    protected static final String PASSWORD = "123456";

    protected BackendServer server;

    @Before
    public void startServer() {
        serveFrom(Paths.get("stubs/server/seed.json"));
    }

    /** Starts the backend's replacement from the given seed and points the app's API at it. */
    protected void serveFrom(Path seed) {
        server = BackendServer.start(0, seed);
        System.setProperty(ServerApiUrl.SERVER_URL_PROPERTY, "http://127.0.0.1:" + server.port());
        // a fresh Application was made before this ran: point its API at this server
        app().initRest();
    }

    /** Restarts the backend from the seed with a change applied. */
    protected void reseed(Consumer<JsonObject> change) throws Exception {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        change.accept(seed);
        Path file = Files.createTempFile("seed", ".json");
        file.toFile().deleteOnExit();
        Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
        server.stop();
        serveFrom(file);
    }

    @After
    public void stopServer() {
        server.stop();
        // replies to requests still in flight arrive now: let them run while this test's app lives
        settle();
    }

    /** Runs the main looper for half a second, so that the replies of the requests made so far arrive. */
    protected static void settle() {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static RiverVegetableApplication app() {
        return ApplicationProvider.getApplicationContext();
    }

    /** Runs the main looper until the condition holds, while replies arrive on OkHttp's threads. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        waitFor(() -> what, condition);
    }

    protected static void waitFor(java.util.function.Supplier<String> what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what.get());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        waitFor(() -> "toast " + text + " (last: " + ShadowToast.getTextOfLatestToast() + ")", () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The activity the given one started last; fails when it started none or another. */
    protected static Intent nextStarted(Activity from, Class<? extends Activity> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Clicks a view, then runs the main looper (ButterKnife re-enables clicks through it). */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog shown last, if it is still showing. */
    protected static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The first view under root (depth first) that shows exactly this text. */
    protected static TextView viewWithText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** All text that the views under root show, one line each. */
    protected static String textOf(View root) {
        StringBuilder out = new StringBuilder();
        if (root instanceof TextView && root.getVisibility() == View.VISIBLE) {
            out.append(((TextView) root).getText()).append('\n');
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.append(textOf(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Clicks the view of the showing dialog that reads this text. */
    protected static void clickInDialog(String text) {
        Dialog dialog = shownDialog();
        assertNotNull("no dialog showing", dialog);
        TextView button = viewWithText(dialog.getWindow().getDecorView(), text);
        assertNotNull("no '" + text + "' in the dialog: " + textOf(dialog.getWindow().getDecorView()), button);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Measures and lays the view out on a 1080x1920 screen, so a list makes its rows. */
    protected static <V extends View> V laidOut(V view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps row position of a list as a user would. */
    protected static void tapRow(RecyclerView rv, int position) {
        tap(laidOut(rv).findViewHolderForAdapterPosition(position).itemView);
    }

    protected static NumberPicker wheelIn(View root) {
        if (root instanceof NumberPicker) {
            return (NumberPicker) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                NumberPicker found = wheelIn(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Turns the wheel of the showing picker to the entry that reads this text, then confirms. */
    protected static void pick(String item) {
        waitFor("picker", () -> shownDialog() != null && wheelIn(shownDialog().getWindow().getDecorView()) != null);
        NumberPicker wheel = wheelIn(shownDialog().getWindow().getDecorView());
        int index = java.util.Arrays.asList(wheel.getDisplayedValues()).indexOf(item);
        assertTrue(item + " not offered", index >= 0);
        wheel.setValue(index);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 0, index);
        clickInDialog("确定");
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String token() {
        return app().getDBHelper().getToken();
    }

    /** Runs one API call of the app and waits for its data. */
    @SuppressWarnings("unchecked")
    protected static <T> T fetch(Consumer<BaseCallback<T>> request) {
        Object[] out = new Object[1];
        request.accept(new BaseCallback<T>() {
            @Override
            public void onSuccess(T data) {
                out[0] = data;
            }
        });
        waitFor("reply", () -> out[0] != null);
        return (T) out[0];
    }

    protected static OrderList newestOrder() {
        PageRes<OrderList> orders = fetch(cb -> app().getServerApi().getOrderList(token(), -1, -1, 1, cb));
        return orders.getList().get(0);
    }

    /** Logs the seeded user in through the app's API and caches it, as the login screen does. */
    protected User loginSeededUser() {
        User[] cached = new User[1];
        app().getServerApi().login(PHONE, PASSWORD, new BaseCallback<LoginData>() {
            @Override
            public void onSuccess(LoginData data) {
                app().getServerApi().getUserInfo(data.getToken(), new BaseCallback<User>() {
                    @Override
                    public void onSuccess(User user) {
                        user.setToken(data.getToken());
                        user.setRefreshToken(data.getRefresh_token());
                        user.setRefreshTokenExpiresTime(data.getRefresh_expire());
                        app().getDBHelper().inertUser(user);
                        cached[0] = user;
                    }
                });
            }
        });
        waitFor("login", () -> cached[0] != null);
        return cached[0];
    }
}
