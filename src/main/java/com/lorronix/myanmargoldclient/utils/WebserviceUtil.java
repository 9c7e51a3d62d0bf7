package com.lorronix.myanmargoldclient.utils;

import com.lorronix.myanmargoldclient.common.Constant;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class WebserviceUtil {

    private WebserviceUtil() {
    }

    /**
     * The parameters that go into the query of every request.
     */
    public static Map<String, String> getBasicRequestParams() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("versionNo", Constant.versionNo);
        params.put("channel", Constant.CHANNEL);
        params.put("clientVersion", Constant.clientVersion);
        return params;
    }

    /**
     * The access token of a login answer, or null when the body holds none.
     */
    public static String extractToken(String responseBody) {
        try {
            JSONObject response = new JSONObject(responseBody).optJSONObject("response");
            String token = response == null ? "" : response.optString("accessToken");
            return token.isEmpty() ? null : token;
        } catch (JSONException e) {
            return null;
        }
    }
}
