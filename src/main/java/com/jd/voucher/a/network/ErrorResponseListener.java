/*
 * Turns a Volley error into an error code and message, then hands them to the callback through
 * RequestManager.notifyFailure.
 */
package com.jd.voucher.a.network;

import com.android.volley.Response.ErrorListener;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.jd.voucher.R;
import com.jd.voucher.a.callback.Callback;
import com.jd.voucher.util.Logger;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

final class ErrorResponseListener<T> implements ErrorListener {
    private final Callback<T> callback;
    final RequestManager manager;

    ErrorResponseListener(RequestManager manager, Callback<T> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // Defaults apply when nothing more specific is known. An HTTP response replaces the code
        // with its status; for example, a 500 reply gives "500".
        String errorCode = "-1";
        String errorMessage = manager.context.getString(R.string.network_error);
        if (volleyError != null && volleyError.networkResponse != null) {
            errorCode = volleyError.networkResponse.statusCode + "";
        }
        if (volleyError != null) {
            Logger.log("#Request Resut#", "errorMessage = " + volleyError.getMessage(), "e");
        }
        // A connection or timeout cause overrides any HTTP status code. Either a
        // SocketTimeoutException cause or a Volley TimeoutError maps to 112 with the timeout
        // message.
        if (volleyError != null && volleyError.getCause() instanceof ConnectException) {
            errorCode = "110";
            errorMessage = manager.context
                    .getString(R.string.network_error);
        } else if (volleyError != null && (volleyError.getCause() instanceof SocketTimeoutException || volleyError instanceof TimeoutError)) {
            errorCode = "112";
            errorMessage = manager.context
                .getString(R.string.network_timeout);
        }
        Logger.log("jdsh", "errorMessage = " + errorMessage, "d");
        RequestManager.notifyFailure(errorCode, errorMessage, callback);
    }
}
