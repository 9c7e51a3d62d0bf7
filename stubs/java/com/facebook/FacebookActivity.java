/*
 * Stand-in for the Facebook sign-in screen, which can't be had here. It signs in at once as this
 * device's one Facebook account and returns that account's token as its activity result, which
 * reaches the app's onActivityResult as the real sign-in's does. It has no screen of its own.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

public class FacebookActivity extends Activity {

    public static final String EXTRA_TOKEN = "com.facebook.token";

    private static final String deviceAccountToken = UUID.randomUUID().toString();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_TOKEN, deviceAccountToken));
        finish();
    }
}
