/*
 * Calls RequestManager's static reply decoders directly with hand-built JSON envelopes and checks
 * the Recorder's callback log, then feeds the four error listeners the same set of Volley errors.
 * ok and failed build the envelopes, resultCode '0' for success and '1' otherwise, and calls
 * builds the expected log, where every outcome is followed by finish. The decoders differ in where
 * they read a failure's code and message and in what they accept as data, which the tests pin down
 * case by case.
 */
package com.jd.voucher.a.network;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.jd.voucher.AppTestBase;
import com.jd.voucher.R;
import com.jd.voucher.api.request.LoginRequest;
import com.jd.voucher.api.request.LogoutRequest;
import com.jd.voucher.api.request.PayRecordsRequest;
import com.jd.voucher.entity.PaymentRecordData;
import com.jd.voucher.entity.ReadymoneyRecordData;
import com.jd.voucher.entity.RecordData;
import com.jd.voucher.entity.RestaurantUser;

import org.json.JSONObject;
import org.junit.Test;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.jd.voucher.a.network.RequestManager.handleReadymoneyResponse;
import static com.jd.voucher.a.network.RequestManager.handleRecordResponse;
import static com.jd.voucher.a.network.RequestManager.handleSimpleResponse;
import static com.jd.voucher.a.network.RequestManager.requestSucc;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The four reply decoders and the error listeners' code mapping. */
public class RequestManagerTest extends AppTestBase {
	/**
	 * A record page's fields without its closing brace; tests append the datas value and '}'. Keys
	 * are unquoted and strings single-quoted, which org.json's lenient parser accepts.
	 */
	private static final String PAGE = "{sumAmount:58,dateTime:'1',pageNum:1,pageSize:10,totalCount:1,pageCount:1,datas:";
	/**
	 * Decoders report this when resultData cannot be read as the request's type.
	 */
	private static final String BAD = "122 数据异常"; // malformed data

	/** A success envelope around the data (none when null). */
	private static JSONObject ok(String data) throws Exception {
		// With data null no resultData key is written: ok(null) gives
		// {resultCode:'0',resultMsg:'成功'}.
		return new JSONObject("{resultCode:'0',resultMsg:'成功'" + (data == null ? "" : ",resultData:" + data) + "}");
	}

	private static JSONObject failed(String fields) throws Exception {
		return new JSONObject("{resultCode:'1'," + fields + "}");
	}

	/** The callback calls expected for these outcomes, each followed by onFinish. */
	private static List<String> calls(String... outcomes) {
		List<String> list = new ArrayList<String>();
		for (String outcome : outcomes) {
			list.add(outcome);
			list.add("finish");
		}
		return list;
	}

	@Test
	public void requestSuccDecodesFirstEnvelope() throws Exception {
		LoginRequest login = new LoginRequest("shop01", "123456");
		Recorder<Object> r = new Recorder<Object>();
		// Login data becomes a RestaurantUser, with accessMemberTicket read from the object.
		requestSucc(login, r, ok("{name:'shop01',accessMemberTicket:1}"));
		assertEquals(1, ((RestaurantUser) r.data).accessMemberTicket);
		// Logout reports success with null data even though resultData is present.
		requestSucc(new LogoutRequest(), r, ok("{id:1}"));
		assertNull(r.data);
		// An array where an object is expected gives the BAD report and no data.
		requestSucc(login, r, ok("[1]"));
		assertNull(r.data);
		// Failures take their code from messageCode or errorCode and the text from resultMsg; for
		// SYS9999 the decoder puts its own fixed message in place of the server's 'x'.
		requestSucc(login, r, failed("messageCode:'BUI0001',resultMsg:'用户名或密码错误'"));
		requestSucc(login, r, failed("errorCode:'BUI0002',resultMsg:'登录已失效'"));
		requestSucc(login, r, failed("messageCode:'SYS9999',resultMsg:'x'"));
		assertEquals(calls("success 成功", "success 成功", BAD, "BUI0001 用户名或密码错误", "BUI0002 登录已失效",
				"SYS9999 服务器系统错误"), r.calls);
	}

	@Test
	public void recordListsParsedFieldByField() throws Exception {
		Recorder<Object> r = new Recorder<Object>();
		handleRecordResponse(r, ok(PAGE + "[{quantify:1,verifyDate:'2024-01-02',msName:'午餐券',status:1,supplyPrice:58,verifyTime:'1',"
				+ "code:'800000000001',resId:10001,msId:3}]}"));
		// Fields are copied one by one into vrList items; msId 3 shows the last field was read.
		assertEquals(3, ((RecordData) r.data).vrList.get(0).msId);
		// An empty datas array is still success but leaves vrList null, not empty.
		handleRecordResponse(r, ok(PAGE + "[]}"));
		assertNull(((RecordData) r.data).vrList);
		// Without resultData the record decoder reports BAD, unlike the readymoney decoder.
		handleRecordResponse(r, ok(null));
		handleRecordResponse(r, failed("messageCode:'SYS9999',resultMsg:'x'"));
		// BUI0002 keeps the server's own message, unlike SYS9999.
		handleRecordResponse(r, failed("messageCode:'BUI0002',resultMsg:'登录已失效'"));
		assertEquals(calls("success 成功", "success 成功", BAD, "SYS9999 服务器系统错误", "BUI0002 登录已失效"), r.calls);
	}

	@Test
	public void readymoneyListsAcceptEmptyData() throws Exception {
		Recorder<Object> r = new Recorder<Object>();
		handleReadymoneyResponse(r, ok(PAGE + "[{verifyDate:'2024-01-02',status:1,amount:50,verifyTime:'1',code:'800000000004',resId:10001}]}"));
		assertEquals(50, ((ReadymoneyRecordData) r.data).vrList.get(0).amount, 0);
		// An empty string in place of the datas array is accepted: success with vrList null.
		handleReadymoneyResponse(r, ok(PAGE + "''}"));
		assertNull(((ReadymoneyRecordData) r.data).vrList);
		handleReadymoneyResponse(r, ok(null));
		assertNull(r.data);
		// An item lacking its other fields fails as BAD.
		handleReadymoneyResponse(r, ok(PAGE + "[{code:'1'}]}"));
		handleReadymoneyResponse(r, failed("messageCode:'SYS9999',resultMsg:'x'"));
		assertEquals(calls("success 成功", "success 成功", "success 成功", BAD, "SYS9999 服务器系统错误"), r.calls);
	}

	@Test
	public void simpleResponsesReadSecondEnvelope() throws Exception {
		// Simple responses take the code from errorCode and the message from resultMessage,
		// ignoring resultMsg when both are present.
		PayRecordsRequest bills = new PayRecordsRequest(10001, "t", 1, 10);
		Recorder<Object> r = new Recorder<Object>();
		handleSimpleResponse(bills, r, ok("{totalAmount:58.5,list:[]}"));
		assertEquals(58.5, ((PaymentRecordData) r.data).totalAmount, 0);
		handleSimpleResponse(bills, r, failed("errorCode:'BUI0002',resultMessage:'登录已失效',resultMsg:'x'"));
		handleSimpleResponse(bills, r, failed("errorCode:'SYS9999',resultMessage:'系统维护中'"));
		assertEquals(calls("success 成功", "BUI0002 登录已失效", "SYS9999 系统维护中"), r.calls);
	}

	@Test
	public void errorListenersMapVolleyErrors() {
		RequestManager m = RequestManager.getInstance(app);
		Recorder<Object> r = new Recorder<Object>();
		// Every listener gets the same four errors in order: a 500 ServerError, a
		// NoConnectionError, a SocketTimeoutException wrapped in a VolleyError, and a message-only
		// VolleyError.
		Response.ErrorListener[] listeners = { new ErrorResponseListener<Object>(m, r), new RecordErrorListener<Object>(m, r),
				new DefaultErrorListener<Object>(m, r), new TimeoutErrorListener<Object>(m, r) };
		for (Response.ErrorListener listener : listeners) {
			listener.onErrorResponse(new ServerError(new NetworkResponse(500, new byte[0], Collections.<String, String>emptyMap(), false)));
			listener.onErrorResponse(new NoConnectionError(new ConnectException()));
			listener.onErrorResponse(new VolleyError(new SocketTimeoutException()));
			listener.onErrorResponse(new VolleyError("boom"));
		}
		// Volley's own timeout carries no cause; two of the listeners know it
		listeners[0].onErrorResponse(new TimeoutError());
		listeners[3].onErrorResponse(new TimeoutError());
		// Only the outcome entries are compared.
		r.calls.removeAll(Collections.singleton("finish"));
		// What the three other listeners report: status 500 with a null message, 110 with
		// network_error for no connection, 112 with network_timeout for a timeout cause, and -1
		// with the error's own message.
		String passed = "500 null,110 NET,112 SLOW,-1 boom,";
		// ErrorResponseListener alone puts network_error in place of the message for the server
		// error and the plain VolleyError; the last two entries come from the cause-less
		// TimeoutError, mapped to 112.
		assertEquals(("500 NET,110 NET,112 SLOW,-1 NET," + passed + passed + passed + "112 SLOW,112 SLOW")
				.replace("NET", app.getString(R.string.network_error)).replace("SLOW", app.getString(R.string.network_timeout)),
				String.join(",", r.calls));
	}
}
