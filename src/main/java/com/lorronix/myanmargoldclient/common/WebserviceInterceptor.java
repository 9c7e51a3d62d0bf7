/*
 * Rewrites each outgoing request and checks each response. It appends the basic parameters from
 * WebserviceUtil to the query, adds a bearer Authorization header when MGApplication holds a
 * non-empty token, and for POST swaps in a WebserviceRequestBody wrapper. The whole response body
 * must parse as a JSON object or the call fails with an IOException, and a 200 reply from a login
 * URL has its token extracted and saved.
 */
package com.lorronix.myanmargoldclient.common;

import android.util.Log;

import com.lorronix.myanmargoldclient.MGApplication;
import com.lorronix.myanmargoldclient.utils.WebserviceUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

public class WebserviceInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request originRequest = chain.request();
        HttpUrl originUrl = originRequest.url();
        // Wrapped up front but only used when the method is POST.
        WebserviceRequestBody requestBody = new WebserviceRequestBody(originRequest.body());
        HttpUrl.Builder urlBuilder = originUrl.newBuilder();

        Map<String, String> basicRequestParams = WebserviceUtil.getBasicRequestParams();
        for (Map.Entry<String, String> entry : basicRequestParams.entrySet()) {
            Log.e(entry.getKey(), entry.getValue());
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }

        HttpUrl newUrl = urlBuilder.build();
        Request.Builder requestBuilder = originRequest.newBuilder().url(newUrl);

        if (MGApplication.accessToken != null && !MGApplication.accessToken.equalsIgnoreCase("")) {
            requestBuilder.addHeader("Authorization", "Bearer " + MGApplication.accessToken);
        }
        if (originRequest.method().equalsIgnoreCase("POST")) {
            requestBuilder.post(requestBody);
        }
        Request request = requestBuilder.build();
        Response response = chain.proceed(request);
        // The whole body is loaded into the source's buffer and then a clone of that buffer is
        // read, so the stream returned in the Response is still unread for the converter.
        BufferedSource buffer = response.body().source();
        buffer.request(Long.MAX_VALUE);
        Buffer cloneBuffer = buffer.buffer().clone();
        String responseBody = cloneBuffer.readString(Charset.forName("UTF-8"));
        // Login responses carry the access token, so they are not logged
        if (!request.url().toString().contains("/login")) {
            Log.i("body", responseBody);
        }

        try {
            // Only parsing is checked and the object is thrown away. A JSON array or plain text
            // fails here and surfaces to subscribers as "Invalid Response".
            new JSONObject(responseBody);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new IOException("Invalid Response");
        }

        // The token is saved only for a 200 reply from a login URL, and only when extraction finds
        // one.
        if (request.url().toString().contains("/login") && response.code() == 200) {
            String token = WebserviceUtil.extractToken(responseBody);
            if (token != null) {
                MGApplication.saveToken(token);
            }
        }

        return response;
    }
}
