/*
 * Gives every UI test one shared server and a set of helpers. The static block copies the sample
 * prices to a temp file, starts StandInServer over that file with port 0, and sets
 * ServiceFactory.BASE_URL_PROPERTY to the server's base URL. Tests drive activities with type and
 * click. They then rely on waitUntil, follow and alert, which drain the main looper until network
 * answers have arrived and their callbacks have run. signUp and signIn call UserService directly,
 * so a test can start from a ready account without going through the screens.
 */
package com.lorronix.myanmargoldclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.lorronix.myanmargoldclient.common.ServiceFactory;
import com.lorronix.myanmargoldclient.models.User;
import com.lorronix.myanmargoldclient.models.WebServiceResult;
import com.lorronix.myanmargoldclient.models.enums.LoginType;
import com.lorronix.myanmargoldclient.services.UserService;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import webservice.StandInServer;

/**
 * Runs the app under Robolectric against the stand-in web service, started once on 127.0.0.1
 * over a copy of stubs/prices.json, with helpers that act as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {

    /**
     * Every account that signUp makes uses this password. It has six or more characters, so it
     * passes the login form's length check.
     */
    protected static final String PASSWORD = "secret1";
    /**
     * A temp copy, so a test can rewrite prices without touching stubs/prices.json.
     */
    protected static final Path PRICES;
    private static final String SAMPLE_PRICES;
    /**
     * Numbers new user names, so each signUp call in this JVM gets a name no earlier call used.
     */
    private static final AtomicInteger users = new AtomicInteger();

    static {
        try {
            // Read relative to the working directory, so tests must run from the directory that
            // holds stubs.
            SAMPLE_PRICES = Files.readString(Paths.get("stubs/prices.json"));
            PRICES = Files.createTempFile("prices", ".json");
            Files.writeString(PRICES, SAMPLE_PRICES);
            System.setProperty(ServiceFactory.BASE_URL_PROPERTY, StandInServer.start(0, PRICES).baseUrl());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Puts the sample prices back, after a test that changed them. */
    protected static void resetPrices() throws IOException {
        Files.writeString(PRICES, SAMPLE_PRICES);
    }

    protected static void waitUntil(BooleanSupplier condition) {
        // Polls for at most 10000 ms. Before each check it drains the main looper so posted
        // callbacks run, and it sleeps 10 ms between checks, so there are at most about 1000
        // checks.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Reached only when the condition never held within the time limit.
        fail("timed out");
    }

    /** Waits for the activity to start another, then creates that one from the intent. */
    protected static <T extends Activity> T follow(Activity from, Class<T> next) {
        // Peeks first so the intent stays queued during the wait. getNextStartedActivity then
        // removes it, so the next follow sees the activity started after it.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails when a different screen was opened, before trying to build it.
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        // performClick returns false when the view has no click listener, which fails the test
        // here.
        assertTrue(activity.findViewById(id).performClick());
        // This only runs work already posted by the click. A network answer still needs waitUntil,
        // follow or alert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for an alert, closes it with OK and returns its message. */
    protected static String alert() {
        // ProgressDialog is itself an AlertDialog, so the loading dialog is excluded here. Without
        // that, the wait could end on it.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        // Pressing OK runs the listener from BasedActivity.showAlert, which clears
        // isShowingMessage so the next alert can appear.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Registers a new account through UserService and returns its user name. */
    protected static String signUp() {
        // For example, the third call makes user3, with the name "Name of user3".
        String userName = "user" + users.incrementAndGet();
        assertTrue(success(service().registerUser("Name of " + userName, userName + "@example.com", userName, PASSWORD, "0912345", "Yangon")));
        return userName;
    }

    /** Signs in through UserService and saves the session as LoginActivity does. */
    protected static String signIn(String userName, String password) {
        // Empty token and provider make this a plain password login. The interceptor saves the
        // returned token into MGApplication.accessToken, which this method returns below.
        WebServiceResult<User> result = service().login(userName, password, "", "").toBlocking().first();
        // On failure, the server's message becomes the assertion text.
        assertTrue(result.getMeta().getMessage(), success(result));
        // Only the name and login type are saved here, because the token was already stored while
        // the answer was handled.
        MGApplication.saveUserName(userName);
        MGApplication.saveLoginType(LoginType.NORMAL.toString());
        return MGApplication.accessToken;
    }

    protected static UserService service() {
        return ServiceFactory.getService(UserService.class);
    }

    /**
     * Blocks the test thread until the first result arrives.
     */
    protected static boolean success(rx.Observable<? extends WebServiceResult<?>> call) {
        return success(call.toBlocking().first());
    }

    protected static boolean success(WebServiceResult<?> result) {
        return !result.hasError();
    }
}
