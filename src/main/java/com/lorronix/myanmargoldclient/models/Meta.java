package com.lorronix.myanmargoldclient.models;

import com.lorronix.myanmargoldclient.models.enums.MGCode;

/**
 * The status part of every web service result: its code and a message for the user.
 */
public class Meta {
    private MGCode code;
    private String message;

    public MGCode getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
