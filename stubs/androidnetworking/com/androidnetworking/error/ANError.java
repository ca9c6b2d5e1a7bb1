// Stand-in for Fast Android Networking's error (see AndroidNetworking): a failed connection or
// an answer outside 2xx.
package com.androidnetworking.error;

public class ANError extends Exception {

    public ANError(String message) {
        super(message);
    }

    public ANError(Throwable cause) {
        super(cause);
    }
}
