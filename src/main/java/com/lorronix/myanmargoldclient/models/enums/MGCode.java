package com.lorronix.myanmargoldclient.models.enums;

/**
 * Result codes that the web service puts in a result's meta. A code that the app does not know
 * reads as null, which counts as an error.
 */
public enum MGCode {
    SUCCESS,
    INVALID_ACCESS_TOKEN,
    NO_INTERNET_CONNECTION_AVAILABLE
}
