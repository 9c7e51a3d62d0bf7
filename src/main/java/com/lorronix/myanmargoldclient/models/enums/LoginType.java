package com.lorronix.myanmargoldclient.models.enums;

/**
 * How the session was signed in. Its name is stored as MGApplication.loginType.
 */
public enum LoginType {
    NORMAL,
    FACEBOOK
}
