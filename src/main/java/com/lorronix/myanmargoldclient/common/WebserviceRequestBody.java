package com.lorronix.myanmargoldclient.common;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

/**
 * The body that WebserviceInterceptor posts in place of the original one: the same content type
 * and bytes. Built for every request, so a GET's missing body is only read if it is posted.
 */
public class WebserviceRequestBody extends RequestBody {

    private final RequestBody original;

    public WebserviceRequestBody(RequestBody original) {
        this.original = original;
    }

    @Override
    public MediaType contentType() {
        return original.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return original.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        original.writeTo(sink);
    }
}
