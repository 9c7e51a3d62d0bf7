/*
 * Stand-in for Facebook sign-in's FacebookCallback (see FacebookActivity).
 */
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
