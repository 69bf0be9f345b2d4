/*
 * Volley success listener for the verify-record query. It passes the reply straight to
 * RequestManager.handleRecordResponse, which parses RecordData field by field instead of using
 * Gson.
 */
package com.jd.voucher.a.network;

import com.android.volley.Response.Listener;
import com.jd.voucher.a.callback.Callback;
import com.jd.voucher.api.ApiRequest;
import com.jd.voucher.entity.RecordData;

import org.json.JSONObject;

final class RecordResponseListener implements Listener<JSONObject> {
    final RequestManager manager;
    private final ApiRequest request;
    private final Callback<RecordData> callback;

    RecordResponseListener(RequestManager manager, ApiRequest request,
                           Callback<RecordData> callback) {
        this.manager = manager;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void onResponse(JSONObject jsonObject) {
        // The request is not passed on, because the record decoder needs no response type.
        RequestManager.handleRecordResponse(callback, jsonObject);
    }

}
