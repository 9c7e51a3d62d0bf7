/*
 * Starts the launcher, LoginActivity, under Robolectric against the server that ServerTestCase
 * provides. It runs once with no session and once with an access token stored. It then checks
 * whether the launcher stays on its login form or finishes and opens MainActivity on the
 * dashboard.
 */
package com.lorronix.myanmargoldclient.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lorronix.myanmargoldclient.MGApplication;
import com.lorronix.myanmargoldclient.R;
import com.lorronix.myanmargoldclient.ServerTestCase;
import com.lorronix.myanmargoldclient.fragments.DashboardFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AppStartTest extends ServerTestCase {

    @Test
    public void withoutSessionTheLauncherShowsTheLoginForm() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        assertFalse(login.isFinishing());
        assertNotNull(login.tilUserName);
        assertNotNull(login.tilPassword);
        assertNotNull(login.etUserName);
        assertNotNull(login.etPassword);
    }

    @Test
    public void withStoredSessionTheLauncherOpensTheDashboard() {
        String token = signIn(signUp(), PASSWORD);
        MGApplication app = (MGApplication) RuntimeEnvironment.getApplication();
        // The token goes only into the preferences. The static copy is then cleared and onCreate
        // rerun, so any session the launcher finds can come only from what onCreate loads back.
        app.getSharedPreferences("MYANMARGOLDCLIENT", Context.MODE_PRIVATE).edit().putString("accessToken", token).commit();
        MGApplication.accessToken = null;
        app.onCreate();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        MainActivity main = follow(login, MainActivity.class);

        // The launcher finishing shows it gave way to MainActivity instead of staying behind it.
        assertTrue(login.isFinishing());
        assertTrue(main.getFragmentManager().findFragmentById(R.id.tabContent) instanceof DashboardFragment);
    }
}
