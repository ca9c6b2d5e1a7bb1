// Stand-in for Fast Android Networking, which no reachable registry serves: only the members
// that the app calls. The HTTP work is handed to OkHttp; see common/ANRequest.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    private AndroidNetworking() {
    }

    /** Nothing to set up: the OkHttp client is shared and made on first use. */
    public static void initialize(Context context) {
    }

    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }
}
