/*
 * Declares the notification calls as Retrofit endpoints, each returning an RxJava 1 Observable
 * that emits one WebServiceResult. The two lists are plain GETs with no arguments. Saving posts a
 * raw body that the caller builds.
 */
package com.lorronix.myanmargoldclient.services;

import com.lorronix.myanmargoldclient.models.Notification;
import com.lorronix.myanmargoldclient.models.NotificationSettingWrapper;
import com.lorronix.myanmargoldclient.models.NotificationWrapper;
import com.lorronix.myanmargoldclient.models.WebServiceResult;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The list calls take no arguments. The user is known only from the bearer token sent with each
 * request.
 */
public interface NotificationService {

    @GET("notification/list")
    Observable<WebServiceResult<NotificationWrapper>> notificationList();

    @GET("notification/setting/list")
    Observable<WebServiceResult<NotificationSettingWrapper>> notificationSettingList();

    /**
     * The body is the JSON array of settings that replaces the saved ones.
     */
    @POST("notification/setting/save")
    Observable<WebServiceResult<Notification>> saveNotificationSetting(@Body RequestBody settingList);
}
