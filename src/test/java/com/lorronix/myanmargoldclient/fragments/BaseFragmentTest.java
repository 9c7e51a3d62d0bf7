/*
 * Attaches a plain BaseFragment to an empty activity, then passes getMessage results that Gson
 * parsed from JSON envelopes. The checks cover which text it returns for a server message, an
 * empty message and the no-connection code.
 */
package com.lorronix.myanmargoldclient.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorronix.myanmargoldclient.models.WebServiceResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    private static WebServiceResult<Object> result(String json) {
        return new Gson().fromJson(json, new TypeToken<WebServiceResult<Object>>() { }.getType());
    }

    @Test
    public void getMessageGivesTheServersMessageOrTheGenericText() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BaseFragment fragment = new BaseFragment();
        // commitNow attaches the fragment at once, so it is added to its activity before
        // getMessage is called.
        host.getFragmentManager().beginTransaction().add(fragment, "base").commitNow();

        // A non-empty message is returned as is. An empty one falls back to the generic text.
        // NO_INTERNET_CONNECTION_AVAILABLE gets its own text even without a message.
        assertEquals("The user name is taken.", fragment.getMessage(result("{\"meta\":{\"code\":\"ERROR\",\"message\":\"The user name is taken.\"}}")));
        assertEquals("Something went wrong. Please try again.", fragment.getMessage(result("{\"meta\":{\"code\":\"ERROR\",\"message\":\"\"}}")));
        assertEquals("No internet connection is available.", fragment.getMessage(result("{\"meta\":{\"code\":\"NO_INTERNET_CONNECTION_AVAILABLE\"}}")));
    }
}
