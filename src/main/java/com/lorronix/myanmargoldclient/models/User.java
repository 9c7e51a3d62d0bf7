package com.lorronix.myanmargoldclient.models;

/**
 * The account as the web service returns it. The access token is filled only by login.
 */
public class User {
    private String accessToken;
    private String username;
    private String name;
    private String email;
    private String phones;
    private String address;

    public String getAccessToken() {
        return accessToken;
    }

    public String getUsername() {
        return username;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhones() {
        return phones;
    }

    public String getAddress() {
        return address;
    }
}
