package com.lorronix.myanmargoldclient.models;

/**
 * A price alert that the current prices meet, with the date of the price that met it.
 */
public class Notification {
    private String message;
    private String createdDate;

    public String getMessage() {
        return message;
    }

    public String getCreatedDate() {
        return createdDate;
    }
}
