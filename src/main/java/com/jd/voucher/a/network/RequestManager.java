/*
 * Single shared entry point that sends the app's JSON API requests over one Volley queue and turns
 * each reply envelope into callback calls. Apart from sendStringRequest, which goes through
 * ApiHttpRequest, each public method checks connectivity first. It then builds a
 * VoucherJsonRequest from the ApiRequest's method, URL and params, and pairs it with a success
 * listener and an error listener. The static decoders here read resultCode: "0" means success, and
 * resultData is decoded either by Gson into request.getResponseType() or by hand for the record
 * pages. Any other code becomes onFailure. In every decoder shown, onFinish runs after onSuccess
 * or onFailure.
 */
package com.jd.voucher.a.network;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.httplib.core.ApiHttpRequest;
import com.httplib.core.task.Cancelable;
import com.jd.voucher.R;
import com.jd.voucher.a.callback.BaseCallback;
import com.jd.voucher.a.callback.Callback;
import com.jd.voucher.api.ApiRequest;
import com.jd.voucher.api.VoucherJsonRequest;
import com.jd.voucher.api.request.CancelOrderRequest;
import com.jd.voucher.api.request.CodeRefundRequest;
import com.jd.voucher.api.request.CodeTradeRequest;
import com.jd.voucher.api.request.CollectRequest;
import com.jd.voucher.api.request.LastPaymentRecordRequest;
import com.jd.voucher.api.request.LoginRequest;
import com.jd.voucher.api.request.LogoutRequest;
import com.jd.voucher.api.request.MerchantQueryRequest;
import com.jd.voucher.api.request.OrderTradeRequest;
import com.jd.voucher.api.request.PayRecordsRequest;
import com.jd.voucher.api.request.PaymentCodeRecordsRequest;
import com.jd.voucher.api.request.VerifyRecordRequest;
import com.jd.voucher.api.request.ReadymoneyRecordRequest;
import com.jd.voucher.api.request.RefundQueryRequest;
import com.jd.voucher.api.request.UpdateVersionRequest;
import com.jd.voucher.api.request.ValidateRequest;
import com.jd.voucher.entity.CheckVerifyRecordBean;
import com.jd.voucher.entity.CodeRefundResultEntity;
import com.jd.voucher.entity.CodeTradeResultEntity;
import com.jd.voucher.entity.CollectEntity;
import com.jd.voucher.entity.LastPaymentRecordData;
import com.jd.voucher.entity.MealticketInfoEntity;
import com.jd.voucher.entity.OrderTradeResultEntity;
import com.jd.voucher.entity.PaymentCodeRecordsData;
import com.jd.voucher.entity.PaymentRecordData;
import com.jd.voucher.entity.ReadymoneyRecordData;
import com.jd.voucher.entity.RecordData;
import com.jd.voucher.entity.RefundResultEntity;
import com.jd.voucher.entity.ResposeTokenData;
import com.jd.voucher.entity.RestaurantUser;
import com.jd.voucher.entity.UpdateVersionEntity;
import com.jd.voucher.entity.ValidateEntity;
import com.jd.voucher.entity.VerifyRecordBean;
import com.jd.voucher.util.Logger;
import com.jd.voucher.util.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class RequestManager {
    /**
     * Always the application context, so the singleton does not keep an activity alive.
     */
    Context context;
    private RequestQueue requestQueue;
    /**
     * Set lazily by getInstance and kept in this static field afterwards.
     */
    private static RequestManager instance;

    private RequestManager(Context context) {
        this.context = context.getApplicationContext();
        requestQueue = Volley.newRequestQueue(this.context);
        requestQueue.start();
    }


    /**
     * Double-checked lazy creation. Only the first caller's context is used, and only its
     * application context, so later calls ignore their argument.
     */
    public static RequestManager getInstance(Context context) {

        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Hand-parses a record page. On success, all summary fields and the datas array are required,
     * so a missing key or wrong type throws JSONException and is reported as failure 122. Failure
     * envelopes take messageCode as the error code, and SYS9999 replaces the server message with a
     * constant one.
     */
    static void handleRecordResponse(Callback callback, JSONObject jsonObject) {
        Logger.log("#Request Resut#", "#response = " + jsonObject.toString(), "d");
        // Only the string "0" counts as success. optString gives "" for a missing resultCode,
        // which lands in the failure branch.
        if ("0".equals(jsonObject.optString("resultCode"))) {

            try {
                RecordData data = new RecordData();
                String resultData = jsonObject.optString("resultData");
                String resultMsg = jsonObject.optString("resultMsg");
                // An empty resultData makes this constructor throw, so that case also ends in
                // failure 122.
                JSONObject obj = new JSONObject(resultData);

                data.sumAmount = obj.getDouble("sumAmount");
                data.dateTime = obj.getString("dateTime");
                data.pageNum = obj.getInt("pageNum");
                data.pageSize = obj.getInt("pageSize");
                data.totalCount = obj.getInt("totalCount");
                data.pageCount = obj.getInt("pageCount");

                JSONArray arr = obj.getJSONArray("datas");
                // Stays null when datas is an empty array, so consumers get null rather than an
                // empty list.
                List<VerifyRecordBean> vrList = null;
                if (arr.length() > 0) {
                    vrList = new ArrayList<VerifyRecordBean>();
                    for (int i = 0; i < arr.length(); i++) {
                        VerifyRecordBean bean = new VerifyRecordBean();
                        // Every row field is read with a strict getter, so one bad row aborts the
                        // whole page with failure 122.
                        bean.quantify = arr.getJSONObject(i).getInt("quantify");
                        bean.verifyDate = arr.getJSONObject(i).getString("verifyDate");
                        bean.msName = arr.getJSONObject(i).getString("msName");
                        bean.status = arr.getJSONObject(i).getInt("status");
                        bean.supplyPrice = arr.getJSONObject(i).getDouble("supplyPrice");
                        bean.verifyTime = arr.getJSONObject(i).getString("verifyTime");
                        bean.code = arr.getJSONObject(i).getString("code");
                        bean.resId = arr.getJSONObject(i).getLong("resId");
                        bean.msId = arr.getJSONObject(i).getLong("msId");

                        vrList.add(bean);
                    }
                }
                data.vrList = vrList;
                callback.onSuccess(data, resultMsg);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onFailure("122", "数据异常");
            }
            // Reached after either onSuccess or the 122 failure, so each outcome gets exactly one
            // onFinish.
            callback.onFinish();
        } else {         // 请求失败
            String resultMsg = jsonObject.optString("resultMsg");
            String errorCode = jsonObject.optString("messageCode");
            String errorMessage;
            if ("SYS9999".equals(errorCode)) {
                errorMessage = "服务器系统错误";
            } else {
                errorMessage = resultMsg;
            }

            callback.onFailure(errorCode, errorMessage);
            callback.onFinish();
        }
    }

    /**
     * When offline, it reports failure 119 through notifyFailure at once and queues nothing.
     * Otherwise it logs the URL and params and queues the request with ResponseListener, which
     * decodes through requestSucc, and ErrorResponseListener for transport errors.
     */
    private <DataType> void sendRequest(ApiRequest request,
                                        Callback<DataType> callback) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            notifyFailure("119", context.getString(R.string.network_invalide), callback);
        } else {
            JSONObject params = request.getParams();
            Logger.log("jdsh", "request = " + request.getUrl(), "d");
            Logger.log("jdsh", "params = " + params, "d");
            VoucherJsonRequest jsonRequest = new VoucherJsonRequest(request.getMethod(),
                    request.getUrl(), params, new ResponseListener<DataType>(this, request,
                    callback), new ErrorResponseListener<DataType>(this, callback));
            jsonRequest.clearHeaders();
            requestQueue.add(jsonRequest);
        }
    }

    /**
     * Generic envelope decoder; Gson turns resultData into request.getResponseType(). A null or Void
     * data class gives the caller null data.
     */
    static void requestSucc(ApiRequest request, Callback callback, JSONObject jsonObject) {
        Object data = null;
        Logger.log("#Request Resut#", "#response = " + jsonObject.toString(), "d");
        if ("0".equals(jsonObject.optString("resultCode"))) {
            String resultData = jsonObject.optString("resultData");
            String resultMsg = jsonObject.optString("resultMsg");
            Gson gson = new Gson();
            if (request.getResponseType() != null && request.getResponseType() != Void.class) {
                try {
                    // resultData was read with optString, so an object reply arrives here as JSON
                    // text and Gson parses it again into the response type.
                    data = gson.fromJson(resultData, request.getResponseType());
                } catch (JsonSyntaxException e) {
                    // retry with the data wrapped as a JSON string
                    String quoted = gson.toJson(resultData);
                    try {
                        data = gson.fromJson(quoted, request.getResponseType());
                    } catch (JsonSyntaxException e2) {
                        // both parse attempts failed: the reply is reported as bad data
                        callback.onFailure("122", "数据异常");
                        callback.onFinish();
                        // The return keeps the trailing onSuccess and onFinish from running after
                        // this failure.
                        return;
                    }
                }
                // An empty resultData still gives onSuccess with null data, so success handlers
                // must accept null data.
                callback.onSuccess(data, resultMsg);
            } else {
                callback.onSuccess(null, resultMsg);
            }
            callback.onFinish();
        } else {
            String resultMsg = jsonObject.optString("resultMsg");
            String errorCode = jsonObject.optString("messageCode");
            // A failure envelope may carry its code as messageCode or errorCode; messageCode wins
            // whenever it is non-empty.
            if (TextUtils.isEmpty(errorCode)) {
                errorCode = jsonObject.optString("errorCode");
            }
            String errorMessage;
            // SYS9999 gets a constant message. Any other code passes the server's resultMsg
            // through, which may be an empty string.
            if ("SYS9999".equals(errorCode)) {
                errorMessage = "服务器系统错误";
            } else {
                errorMessage = resultMsg;
            }
            callback.onFailure(errorCode, errorMessage);
            callback.onFinish();
        }
    }

    /**
     * Uses the same envelope as handleRecordResponse but tolerates empties. An empty resultData
     * gives onSuccess with null data, and an empty datas string or empty array leaves vrList
     * unassigned. A field that is present but malformed, or a missing summary key, still ends in
     * failure 122.
     */
    static void handleReadymoneyResponse(Callback callback, JSONObject jsonObject) {
        Logger.log("#Request Resut#", "#response = " + jsonObject.toString(), "d");
        if ("0".equals(jsonObject.optString("resultCode"))) {
            try {
                ReadymoneyRecordData data = null;
                String resultData = jsonObject.optString("resultData");
                String resultMsg = jsonObject.optString("resultMsg");
                if (!"".equals(resultData)) {
                    data = new ReadymoneyRecordData();
                    JSONObject obj = new JSONObject(resultData);

                    data.sumAmount = obj.getDouble("sumAmount");
                    data.dateTime = obj.getString("dateTime");
                    data.pageNum = obj.getInt("pageNum");
                    data.pageSize = obj.getInt("pageSize");
                    data.totalCount = obj.getInt("totalCount");
                    data.pageCount = obj.getInt("pageCount");

                    // getString only tests for an empty string here; getJSONArray then needs a
                    // real array, so a non-empty value that is not an array throws and ends as
                    // failure 122.
                    if (!"".equals(obj.getString("datas"))) {
                        JSONArray arr = obj.getJSONArray("datas");
                        if (arr.length() > 0) {
                            List<CheckVerifyRecordBean> vrList = new ArrayList<CheckVerifyRecordBean>();
                            for (int i = 0; i < arr.length(); i++) {
                                CheckVerifyRecordBean bean = new CheckVerifyRecordBean();
                                bean.verifyDate = arr.getJSONObject(i).getString("verifyDate");
                                bean.status = arr.getJSONObject(i).getInt("status");
                                bean.amount = arr.getJSONObject(i).getDouble("amount");
                                bean.verifyTime = arr.getJSONObject(i).getString("verifyTime");
                                bean.code = arr.getJSONObject(i).getString("code");
                                bean.resId = arr.getJSONObject(i).getLong("resId");

                                vrList.add(bean);
                            }
                            data.vrList = vrList;
                        }
                    }
                }
                callback.onSuccess(data, resultMsg);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onFailure("122", "数据异常");
            }
            callback.onFinish();
        } else {         // 请求失败
            String resultMsg = jsonObject.optString("resultMsg");
            String errorCode = jsonObject.optString("messageCode");
            String errorMessage;
            if ("SYS9999".equals(errorCode)) {
                errorMessage = "服务器系统错误";
            } else {
                errorMessage = resultMsg;
            }

            callback.onFailure(errorCode, errorMessage);
            callback.onFinish();
        }
    }

    /**
     * Same offline check and queuing as sendRequest, but it uses SuccessResponseListener and
     * TimeoutErrorListener and does not log the URL or params.
     */
    private <DataType> void sendRequestSimple(ApiRequest request,
                                              Callback<DataType> callback) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            notifyFailure("119", context.getString(R.string.network_invalide), callback);
        } else {
            JSONObject params = request.getParams();
            VoucherJsonRequest jsonRequest = new VoucherJsonRequest(request.getMethod(),
                    request.getUrl(), params, new SuccessResponseListener<DataType>(this, request,
                    callback), new TimeoutErrorListener<DataType>(this, callback));
            jsonRequest.clearHeaders();
            requestQueue.add(jsonRequest);
        }
    }

    /**
     * On success, Gson decoding works exactly as in requestSucc. On failure, the code comes only
     * from errorCode and the message from resultMessage rather than resultMsg, and there is no
     * SYS9999 mapping. A missing key gives an empty string for either.
     */
    static void handleSimpleResponse(ApiRequest request, Callback callback, JSONObject jsonObject) {
        Object data = null;
        Logger.log("#Request Resut#", "#response = " + jsonObject.toString(), "d");
        String resultCode = jsonObject.optString("resultCode");
        if ("0".equals(resultCode)) {
            String resultData = jsonObject.optString("resultData");
            String resultMsg = jsonObject.optString("resultMsg");
            Gson gson = new Gson();
            if (request.getResponseType() != null && request.getResponseType() != Void.class) {
                try {
                    data = gson.fromJson(resultData, request.getResponseType());
                } catch (JsonSyntaxException e) {
                    // retry with the data wrapped as a JSON string
                    String quoted = gson.toJson(resultData);
                    try {
                        data = gson.fromJson(quoted, request.getResponseType());
                    } catch (JsonSyntaxException e2) {
                        callback.onFailure("122", "数据异常");
                        callback.onFinish();
                        return;
                    }
                }
                callback.onSuccess(data, resultMsg);
            } else {
                callback.onSuccess(null, resultMsg);
            }
            callback.onFinish();
        } else {
            String resultMessage = jsonObject.optString("resultMessage");
            callback.onFailure(jsonObject.optString("errorCode"), resultMessage);
            callback.onFinish();
        }
    }

    /**
     * Shared failure path for the offline check and transport errors: onFailure, then onFinish,
     * with no parsing.
     */
    static <DataType> void notifyFailure(String errorCode, String errorMessage,
                                         Callback<DataType> callback) {
        callback.onFailure(errorCode, errorMessage);
        callback.onFinish();
    }

    /**
     * Bypasses the Volley queue and has no connectivity check. It returns ApiHttpRequest's
     * Cancelable, and results reach the callback through FileDownloadListener.
     */
    public final Cancelable sendStringRequest(String url, String params, BaseCallback<String> callback) {
        ApiHttpRequest apiHttpRequest = new ApiHttpRequest((byte) 0);
        apiHttpRequest.setup();
        apiHttpRequest.init();
        return apiHttpRequest.send(url, params, new FileDownloadListener(this, callback));
    }

    /**
     * The typed wrappers below only fix the response entity type. Each one picks sendRequest or
     * sendRequestSimple, and those use different listeners.
     */
    public final void getMealticketInfo(CancelOrderRequest request, Callback<MealticketInfoEntity> callback) {
        sendRequest(request, callback);
    }

    public final void refundCode(CodeRefundRequest request,
                           Callback<CodeRefundResultEntity> callback) {
        sendRequest(request, callback);
    }

    public final void collect(CollectRequest request,
                        Callback<CollectEntity> callback) {
        sendRequest(request, callback);
    }

    public final void getPaymentCodeRecords(PaymentCodeRecordsRequest request,
                                      Callback<PaymentCodeRecordsData> callback) {
        sendRequest(request, callback);
    }

    /**
     * One of the two wrappers routed through sendRequestSimple; the other is getPaymentRecords.
     */
    public final void getLastPaymentRecord(LastPaymentRecordRequest request,
                                     Callback<LastPaymentRecordData> callback) {
        sendRequestSimple(request, callback);
    }

    public final void getRestaurantUser(LoginRequest request,
                                  Callback<RestaurantUser> callback) {
        sendRequest(request, callback);
    }

    public final void refund(RefundQueryRequest request,
                       Callback<RefundResultEntity> callback) {
        sendRequest(request, callback);
    }

    public final void getPaymentRecords(PayRecordsRequest request,
                                  Callback<PaymentRecordData> callback) {
        sendRequestSimple(request, callback);
    }

    public final void codeTrade(CodeTradeRequest request,
                          Callback<CodeTradeResultEntity> callback) {
        sendRequest(request, callback);
    }

    public final void orderTrade(OrderTradeRequest request,
                           Callback<OrderTradeResultEntity> callback) {
        sendRequest(request, callback);
    }

    /**
     * Builds its request inline with ResultResponseListener and DefaultErrorListener instead of
     * the generic listeners, and keeps the same offline 119 check.
     */
    public final void getReadymoneyRecords(ReadymoneyRecordRequest request,
                                     Callback<ReadymoneyRecordData> callback) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            notifyFailure("119", context.getString(R.string.network_invalide), callback);
        } else {
            JSONObject params = request.getParams();
            VoucherJsonRequest jsonRequest = new VoucherJsonRequest(request.getMethod(),
                    request.getUrl(), params, new ResultResponseListener<ReadymoneyRecordData>(this,
                    request, callback), new DefaultErrorListener<ReadymoneyRecordData>(this,
                    callback));
            jsonRequest.clearHeaders();
            requestQueue.add(jsonRequest);
        }
    }

    /**
     * Built inline like getReadymoneyRecords. RecordResponseListener routes the reply to
     * handleRecordResponse, so the page is hand-parsed rather than decoded by Gson.
     */
    public final void getRecords(VerifyRecordRequest request,
                           Callback<RecordData> callback) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            notifyFailure("119", context.getString(R.string.network_invalide), callback);
        } else {
            JSONObject params = request.getParams();
            VoucherJsonRequest jsonRequest = new VoucherJsonRequest(request.getMethod(),
                    request.getUrl(), params, new RecordResponseListener(this, request, callback),
                    new RecordErrorListener<RecordData>(this, callback));
            jsonRequest.clearHeaders();
            requestQueue.add(jsonRequest);
        }
    }

    public final void fetchToken(MerchantQueryRequest request,
                           Callback<ResposeTokenData> callback) {
        sendRequest(request, callback);
    }

    public final void checkUpdate(UpdateVersionRequest request,
                            Callback<UpdateVersionEntity> callback) {
        sendRequest(request, callback);
    }

    public final void validate(ValidateRequest request,
                         Callback<ValidateEntity> callback) {
        sendRequest(request, callback);
    }

    /**
     * BaseActivity.logout calls this with a FinishCallback. When offline it fails at once with
     * 119, which still finishes that activity.
     */
    public final void logout(LogoutRequest request, Callback<String> callback) {
        sendRequest(request, callback);
    }
}
