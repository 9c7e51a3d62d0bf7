/*
 * Tests sign-in, registration, password recovery, profile editing, password change, logout and
 * token expiry end to end. Real activities run under Robolectric and talk to the server that
 * ServerTestCase starts. Most tests make a fresh account with signUp, so they do not depend on
 * each other's users. Each test checks what the user sees, through alerts and view text. Most also
 * check the session left in MGApplication and the MYANMARGOLDCLIENT shared preferences.
 */
package com.lorronix.myanmargoldclient.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.facebook.FacebookActivity;
import com.lorronix.myanmargoldclient.MGApplication;
import com.lorronix.myanmargoldclient.R;
import com.lorronix.myanmargoldclient.ServerTestCase;
import com.lorronix.myanmargoldclient.models.enums.LoginType;
import com.lorronix.myanmargoldclient.models.enums.MGCode;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class AccountTest extends ServerTestCase {

    /**
     * Runs the login screen through its full lifecycle with no starting intent.
     */
    private static LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Signs in from the login screen and returns the MainActivity it opens. */
    private static MainActivity signInFromScreen(String userName, String password) {
        LoginActivity login = login();
        type(login, R.id.etUserName, userName);
        type(login, R.id.etPassword, password);
        click(login, R.id.btnLogin);
        // follow waits until the server has answered and login has opened MainActivity.
        return follow(login, MainActivity.class);
    }

    private static MainActivity mainSignedIn() {
        // Signs in without the login screen, so MainActivity starts with a saved session.
        signIn(signUp(), PASSWORD);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void signInWithPasswordSavesTheSessionAndOpensMain() {
        String userName = signUp();

        signInFromScreen(userName, PASSWORD);

        // Reads the preference file directly, to show the token was written to storage and not
        // only kept in memory.
        String stored = RuntimeEnvironment.getApplication().getSharedPreferences("MYANMARGOLDCLIENT", Context.MODE_PRIVATE).getString("accessToken", "");
        assertFalse(stored.isEmpty());
        assertEquals(stored, MGApplication.accessToken);
        assertEquals(userName, MGApplication.userName);
        assertEquals(LoginType.NORMAL.toString(), MGApplication.loginType);
    }

    @Test
    public void signInChecksTheFormBeforeSending() {
        LoginActivity login = login();
        // A name of only spaces must still be rejected as empty.
        type(login, R.id.etUserName, "  ");
        type(login, R.id.etPassword, PASSWORD);
        click(login, R.id.btnLogin);
        assertEquals("Please enter username.", alert());

        type(login, R.id.etUserName, signUp());
        // Five characters, one short of the six the form requires.
        type(login, R.id.etPassword, "12345");
        click(login, R.id.btnLogin);
        assertEquals("Password must be at least 6 characters.", alert());
        // A failed form check leaves no loading dialog showing and saves no session.
        assertFalse(login.progressDialog.isShowing());
        assertFalse(MGApplication.isAuthenticated());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        LoginActivity login = login();
        type(login, R.id.etUserName, signUp());
        type(login, R.id.etPassword, "wrong password");
        click(login, R.id.btnLogin);

        // The server's meta message is shown unchanged, through handleError's last branch.
        assertEquals("The user name or password is wrong.", alert());
        assertFalse(MGApplication.isAuthenticated());
    }

    @Test
    public void signInWithFacebookHidesThePasswordChange() {
        LoginActivity login = login();
        click(login, R.id.rlLoginWithFacebook);
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        // startActivityForResult also records a plain started activity. Removing it here lets
        // follow below find MainActivity first.
        shadowOf(login).getNextStartedActivity();
        // Runs FacebookActivity from the recorded request, then hands its result code and intent
        // back to login, as the platform would.
        Activity facebook = Robolectric.buildActivity(FacebookActivity.class, request.intent).setup().get();
        shadowOf(login).receiveResult(request.intent, shadowOf(facebook).getResultCode(), shadowOf(facebook).getResultIntent());
        MainActivity main = follow(login, MainActivity.class);
        assertEquals(LoginType.FACEBOOK.toString(), MGApplication.loginType);

        click(main, R.id.profileTab);
        // Waits for the profile answer to fill the name before checking which views are hidden.
        waitUntil(() -> !text(main, R.id.tvName).isEmpty());
        // A Facebook session has no password or user name to change, so the profile hides both.
        assertEquals(View.GONE, main.findViewById(R.id.btnChangePassword).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.llUserName).getVisibility());
    }

    @Test
    public void registerThenSignIn() {
        LoginActivity login = login();
        click(login, R.id.tvRegister);
        RegisterActivity register = follow(login, RegisterActivity.class);
        type(register, R.id.etName, "Aung Aung");
        type(register, R.id.etEmail, "aung@example.com");
        type(register, R.id.etUserName, "aungaung");
        type(register, R.id.etPassword, PASSWORD);
        // The confirmation differs from the password, so the form stops before any request is
        // sent.
        type(register, R.id.etConfirmPassword, "secret2");
        type(register, R.id.etPhone, "0911111");
        click(register, R.id.btnSave);
        assertEquals("Passwords do not match.", alert());

        type(register, R.id.etConfirmPassword, PASSWORD);
        click(register, R.id.btnSave);
        // A successful registration goes back to login instead of signing in.
        follow(register, LoginActivity.class);

        signInFromScreen("aungaung", PASSWORD);
    }

    @Test
    public void forgotPasswordSetsANewOneWithTheMailedCode() {
        String userName = signUp();
        LoginActivity login = login();
        click(login, R.id.tvForgetPassword);
        ForgetPasswordActivity forget = follow(login, ForgetPasswordActivity.class);
        type(forget, R.id.etEmail, userName + "@example.com");
        // The server prints the mailed one-time code to standard out, so output is captured to
        // read the code.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            click(forget, R.id.btnSend);
            UpdateForgetPasswordActivity update = follow(forget, UpdateForgetPasswordActivity.class);
            // For example, a line with "one-time code 482913" gives 482913 as group 1.
            Matcher code = Pattern.compile("one-time code (\\d+)").matcher(log.toString());
            assertTrue(code.find());
            type(update, R.id.etOtpCode, code.group(1));
            type(update, R.id.etNewPassword, "newsecret");
            type(update, R.id.etNewConfirmPassword, "newsecret");
            click(update, R.id.btnSave);
            follow(update, LoginActivity.class);

            // The update screen is still alive, so saving again reuses the spent code, which the
            // server refuses.
            click(update, R.id.btnSave);
            assertEquals("The code is wrong or has been used.", alert());
        } finally {
            // Restored in finally, so a failed assertion does not leave later tests writing into
            // the buffer.
            System.setOut(out);
        }
        // Runs after output is restored, and proves the new password works.
        signInFromScreen(userName, "newsecret");
    }

    @Test
    public void anUnknownEmailGetsAnError() {
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(forget, R.id.etEmail, "nobody@example.com");
        click(forget, R.id.btnSend);

        assertEquals("No account has this e-mail.", alert());
    }

    @Test
    public void profileShowsTheUserAndEditSavesIt() {
        MainActivity main = mainSignedIn();
        click(main, R.id.profileTab);
        // Waits on the user name, because the profile fills only after its network answer.
        waitUntil(() -> text(main, R.id.tvUserName).equals(MGApplication.userName));
        assertEquals("Name of " + MGApplication.userName, text(main, R.id.tvName));

        click(main, R.id.btnEdit);
        EditProfileActivity edit = follow(main, EditProfileActivity.class);
        waitUntil(() -> !text(edit, R.id.etName).isEmpty());
        // Prefixing the current name keeps the new user name unique, since the current one already
        // is.
        String newUserName = "renamed" + MGApplication.userName;
        type(edit, R.id.etName, "New Name");
        type(edit, R.id.etUserName, newUserName);
        type(edit, R.id.etPhone, "0999999");
        click(edit, R.id.btnSave);
        // EditProfileActivity finishes itself once the save succeeds.
        waitUntil(edit::isFinishing);

        click(main, R.id.profileTab);
        waitUntil(() -> text(main, R.id.tvName).equals("New Name"));
        assertEquals("0999999", text(main, R.id.tvPhone));
        assertEquals(newUserName, text(main, R.id.tvUserName));
    }

    @Test
    public void changePasswordChecksTheOldOne() {
        MainActivity main = mainSignedIn();
        click(main, R.id.profileTab);
        click(main, R.id.btnChangePassword);
        ChangePasswordActivity change = follow(main, ChangePasswordActivity.class);
        type(change, R.id.etOldPassword, "not the password");
        type(change, R.id.etNewPassword, "changed1");
        type(change, R.id.etNewConfirmPassword, "changed1");
        click(change, R.id.btnSave);
        assertEquals("The old password is wrong.", alert());
        // A failed change keeps the screen open so the user can try again.
        assertFalse(change.isFinishing());

        type(change, R.id.etOldPassword, PASSWORD);
        click(change, R.id.btnSave);
        waitUntil(change::isFinishing);
        // signIn asserts success, so this fails unless the new password was saved.
        signIn(MGApplication.userName, "changed1");
    }

    @Test
    public void logoutEndsTheSession() {
        MainActivity main = mainSignedIn();
        String token = MGApplication.accessToken;
        click(main, R.id.profileTab);
        click(main, R.id.btnLogout);
        follow(main, LoginActivity.class);

        assertNull(MGApplication.accessToken);
        // Logout clears every saved preference, not only the token.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("MYANMARGOLDCLIENT", Context.MODE_PRIVATE).getAll().isEmpty());
        // The old token is put back by hand, to show that the server itself now refuses it.
        MGApplication.accessToken = token;
        assertEquals(MGCode.INVALID_ACCESS_TOKEN, service().profileEnquiry(MGApplication.userName).toBlocking().first().getCode());
    }

    @Test
    public void anUnknownTokenReturnsToLogin() {
        // The server never issued this token, so MainActivity's calls get INVALID_ACCESS_TOKEN and
        // handleError opens login.
        MGApplication.saveToken("unknown");
        MGApplication.saveLoginType(LoginType.NORMAL.toString());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        follow(main, LoginActivity.class);
        // handleError has cleared the token, so the session no longer counts as signed in.
        assertFalse(MGApplication.isAuthenticated());
    }
}
