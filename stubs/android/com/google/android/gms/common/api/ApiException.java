// Stand-in for Google sign-in (a sign-in service): see README.md.
package com.google.android.gms.common.api;

/** A failed call, with its status code. */
public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode) {
        super(statusCode + ": sign-in failed or was cancelled");
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
