/*
 * Declares the account calls as Retrofit endpoints, each emitting one WebServiceResult<User>
 * through an RxJava 1 Observable. Most of them post form-encoded fields. profileEnquiry is a GET
 * with the user name in the query, and logout posts with no body at all. The tests block on the
 * first emitted item to get the result.
 */
package com.lorronix.myanmargoldclient.services;

import com.lorronix.myanmargoldclient.models.User;
import com.lorronix.myanmargoldclient.models.WebServiceResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Account calls. Every call but login, registerUser and the two forgot-password calls needs the
 * bearer token that WebserviceInterceptor adds.
 */
public interface UserService {

    /**
     * WebserviceInterceptor keys on "/login" in this path to save the token from the answer.
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<WebServiceResult<User>> login(@Field("userName") String userName, @Field("password") String password,
                                             @Field("token") String token, @Field("provider") String provider);

    /**
     * Sends a device token on its own, for a user who is already signed in.
     */
    @FormUrlEncoded
    @POST("user/registerDeviceToken")
    Observable<WebServiceResult<User>> registerDeviceToken(@Field("token") String token);

    /**
     * Creates an account without signing in. The tests sign in afterwards with a separate login
     * call.
     */
    @FormUrlEncoded
    @POST("user/register")
    Observable<WebServiceResult<User>> registerUser(@Field("name") String name, @Field("email") String email,
                                                    @Field("userName") String userName, @Field("password") String password,
                                                    @Field("phone") String phone, @Field("address") String address);

    /**
     * The server checks oldPassword. A wrong one comes back as an error result, which the screen
     * shows as an alert.
     */
    @FormUrlEncoded
    @POST("user/changePassword")
    Observable<WebServiceResult<User>> changePassword(@Field("oldPassword") String oldPassword,
                                                      @Field("newPassword") String newPassword);

    @GET("user/profile")
    Observable<WebServiceResult<User>> profileEnquiry(@Query("userName") String userName);

    @FormUrlEncoded
    @POST("user/editProfile")
    Observable<WebServiceResult<User>> editProfile(@Field("name") String name, @Field("email") String email,
                                                   @Field("userName") String userName, @Field("phone") String phone,
                                                   @Field("address") String address);

    /**
     * Mails a one-time code to the account with this e-mail. forgotUpdatePassword then sets the
     * new password if that code matches.
     */
    @FormUrlEncoded
    @POST("user/forgotPassword")
    Observable<WebServiceResult<User>> forgotPassword(@Field("email") String email);

    /**
     * A code works only once. Sending it again returns an error result.
     */
    @FormUrlEncoded
    @POST("user/forgotUpdatePassword")
    Observable<WebServiceResult<User>> forgotUpdatePassword(@Field("otpCode") String otpCode,
                                                            @Field("newPassword") String newPassword);

    /**
     * Posts with no body. Afterwards the server answers the old token with INVALID_ACCESS_TOKEN.
     */
    @POST("user/logout")
    Observable<WebServiceResult<User>> logout();
}
