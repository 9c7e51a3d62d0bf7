package com.lorronix.myanmargoldclient.models;

import com.lorronix.myanmargoldclient.models.enums.MGCode;

/**
 * The envelope of every web service answer: {"meta": {"code", "message"}, "response": T}.
 */
public class WebServiceResult<T> {
    private Meta meta;
    private T response;

    /**
     * Any code but SUCCESS is an error, one that the app does not know too.
     */
    public boolean hasError() {
        return getCode() != MGCode.SUCCESS;
    }

    public MGCode getCode() {
        return meta.getCode();
    }

    public Meta getMeta() {
        return meta;
    }

    public T getResponse() {
        return response;
    }
}
