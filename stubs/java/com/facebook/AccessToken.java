/*
 * Stand-in for Facebook sign-in's AccessToken (see FacebookActivity): the token that the sign-in
 * hands back for the web service's Facebook login.
 */
package com.facebook;

public class AccessToken {

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
