/*
 * Builds one Retrofit instance when the class is first loaded and hands out service interfaces
 * from it. Every service shares one OkHttp client with 60-second read and connect timeouts and
 * WebserviceInterceptor, and uses Gson for JSON and RxJava for return types.
 */
package com.lorronix.myanmargoldclient.common;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceFactory {

    /**
     * The setting that points the app at another server; Constant.BASE_URL when it is not set.
     */
    public static final String BASE_URL_PROPERTY = "myanmargoldclient.baseUrl";

    private static Retrofit retrofit;

    static {

        // Runs once per class load. The base URL property is read at that moment, so setting it
        // afterwards has no effect.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new WebserviceInterceptor())
                .build();
        retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, Constant.BASE_URL))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    private ServiceFactory() {
    }

    public static <T> T getService(Class<T> clazz) {
        // Each call makes a new implementation of the interface, and all of them share the one
        // client and base URL.
        return retrofit.create(clazz);
    }
}
