/*
 * Stand-in for Facebook sign-in's FacebookException (see FacebookActivity).
 */
package com.facebook;

public class FacebookException extends RuntimeException {
}
