/*
 * Shared strings: preference keys, the channel and version labels sent by the client, and the
 * default web service base address.
 */
package com.lorronix.myanmargoldclient.common;

public interface Constant {
    String versionNo = "0001";

    String PREFERENCE_KEY = "MYANMARGOLDCLIENT";
    String PREFERENCE_TOKEN_KEY = "accessToken";
    String PREFERENCE_LOGIN_TYPE = "loginType";
    String PREFERENCE_USER_NAME = "userName";

    String CHANNEL = "ANDROID";
    String clientVersion = "1.0";
    String BASE_URL = "https://api.example/json/";
}
