/*
 * Volley success listener for the generic path. It logs the reply and hands it, with its request,
 * to RequestManager.requestSucc, which picks the Gson target from the request's response type.
 */
package com.jd.voucher.a.network;

import com.android.volley.Response.Listener;
import com.jd.voucher.a.callback.Callback;
import com.jd.voucher.api.ApiRequest;
import com.jd.voucher.util.Logger;

import org.json.JSONObject;

final class ResponseListener<T> implements Listener<JSONObject> {
    private final ApiRequest request;
    private final Callback<T> callback;
    final RequestManager manager;

    ResponseListener(RequestManager manager, ApiRequest request, Callback<T> callback) {
        this.manager = manager;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void onResponse(JSONObject jsonObject) {
        Logger.log("jdsh", "response = " + jsonObject, "d");
        // requestSucc logs the full reply again before decoding it.
        RequestManager.requestSucc(request, callback, jsonObject);
    }
}
