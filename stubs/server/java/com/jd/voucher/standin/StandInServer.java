/*
 * Stand-in for the three servers the app talks to (Constants: http://merchant.example/api with use.html and
 * version.html, http://gateway.example and http://console.example). It is a small working server on a free
 * loopback port; start() points the JVM's HTTP proxy at it, so the app's requests arrive in absolute form
 * (POST http://merchant.example/api/login/get) and are routed by host and path. Each order keeps how it was paid:
 * "paycode" when the collect screen took the customer's payment code (console.example/pay), "qr" when the customer
 * paid through the merchant's QR code (the link that the QR image encodes). Its state starts from
 * standin-data.json and lives in memory; every answer is computed from that state and the request.
 */
package com.jd.voucher.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class StandInServer implements HttpHandler {
	private static final String SITE = "merchant.example";
	private static final String API = "merchant.example/api";
	private static final String GATEWAY = "gateway.example";
	private static final String CONSOLE = "console.example";

	private final HttpServer server;
	private final JsonObject data;
	private final JsonObject version;
	private final Map<String, JsonObject> vouchers = new HashMap<String, JsonObject>();
	private final Map<String, JsonObject> customers = new HashMap<String, JsonObject>();
	private final Map<String, JsonObject> tokens = new HashMap<String, JsonObject>();
	private final Map<String, JsonObject> devices = new HashMap<String, JsonObject>();
	private final List<JsonObject> orders = new ArrayList<JsonObject>();
	private final List<JsonObject> verifications = new ArrayList<JsonObject>();
	private long orderSeq = 700000000000L;
	private int verifySeq;
	private int deviceSeq;

	/** A refused request: its code and message go into the failure envelope. */
	private static final class Refusal extends Exception {
		final String code;

		Refusal(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	private StandInServer() throws IOException, Refusal {
		data = JsonParser.parseReader(new InputStreamReader(
				StandInServer.class.getResourceAsStream("/standin-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
		version = data.getAsJsonObject("version");
		for (JsonElement v : data.getAsJsonArray("vouchers")) {
			vouchers.put(str(v.getAsJsonObject(), "code"), v.getAsJsonObject());
		}
		for (JsonElement c : data.getAsJsonArray("customers")) {
			customers.put(str(c.getAsJsonObject(), "code"), c.getAsJsonObject());
		}
		for (JsonElement e : data.getAsJsonArray("verifications")) {
			validate(merchant(e.getAsJsonObject()), str(e.getAsJsonObject(), "code"));
		}
		for (JsonElement e : data.getAsJsonArray("orders")) {
			JsonObject o = e.getAsJsonObject();
			pay(merchant(o), o.get("amount").getAsString(), str(o, "code"), str(o, "kind"));
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
	}

	/** Starts on a free loopback port and sends the JVM's plain HTTP traffic to it through the proxy setting. */
	public static StandInServer start() {
		try {
			StandInServer s = new StandInServer();
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(s.port()));
			System.clearProperty("http.nonProxyHosts");
			return s;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** Test hook: raises the latest app version that androidversion/get compares with. */
	public synchronized void setLatestVersion(int versionCode, boolean required) {
		version.addProperty("versionCode", versionCode);
		version.addProperty("required", required);
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			synchronized (this) {
				answer(ex);
			}
		} finally {
			ex.close();
		}
	}

	private void answer(HttpExchange ex) throws IOException {
		URI uri = ex.getRequestURI();
		String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host").split(":")[0];
		String key = host + uri.getPath();
		Map<String, String> query = new HashMap<String, String>();
		if (uri.getRawQuery() != null) {
			for (String pair : uri.getRawQuery().split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
		}
		Scanner scanner = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
		String text = scanner.hasNext() ? scanner.next().trim() : "";
		JsonObject body = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
		String token = query.containsKey("authtoken") ? query.get("authtoken") : str(body, "authtoken");

		if (key.equals(SITE + "/use.html") || key.equals(SITE + "/version.html")) {
			send(ex, "text/html; charset=utf-8", str(data.getAsJsonObject("pages"), uri.getPath().substring(1)).getBytes(StandardCharsets.UTF_8));
			return;
		}
		if (key.equals(SITE + "/download/" + apkName())) {
			send(ex, "application/vnd.android.package-archive", str(version, "file").getBytes(StandardCharsets.UTF_8));
			return;
		}
		boolean simple = key.equals(GATEWAY + "/merchant/client/latest/bill") || key.equals(GATEWAY + "/merchant/client/bill");
		JsonObject reply = new JsonObject();
		try {
			JsonElement result;
			JsonObject m = tokens.get(token);
			if (key.equals(API + "/login/get")) {
				result = login(body);
			} else if (key.startsWith(API + "/token/delete/")) {
				result = devices.remove(key.substring((API + "/token/delete/").length()));
			} else if (key.startsWith(API + "/androidversion/get/")) {
				result = latestVersion(Integer.parseInt(key.substring((API + "/androidversion/get/").length())));
			} else if (key.startsWith(CONSOLE + "/merchant/")) {
				// a customer pays through the merchant's QR code: the link names the merchant and, on an amount code, the amount
				JsonObject payee = merchant(obj("merchantId", key.substring((CONSOLE + "/merchant/").length())));
				if (payee == null) {
					throw new Refusal("BUI0060", "未找到该商户");
				}
				result = pay(payee, query.containsKey("amount") ? query.get("amount") : str(body, "amount"), str(body, "seed"), "qr");
			} else if (m == null) {
				throw new Refusal("BUI0002", "登录已失效，请重新登录");
			} else {
				switch (key) {
				case API + "/token/operate":
					result = keepPushToken(m, body);
					break;
				case API + "/mealticketvalid/get":
					result = validate(m, str(body, "code"));
					break;
				case API + "/mealticketrepeal/delete": {
					JsonObject v = cancel(m, str(body, "mmid"));
					result = obj("name", str(v, "name"), "no", str(v, "code"), "dateTime", v.get("time"), "mmid", v.get("id"));
					break;
				}
				case API + "/paycoderepeal/get": {
					JsonObject v = verification(m, str(body, "code"));
					result = obj("billId", str(v, "id"), "dateTime", time(v.get("time").getAsLong(), "yyyy-MM-dd HH:mm:ss"),
							"amount", money(v.get("price").getAsDouble()), "mealTicketNo", str(v, "code"), "type", str(v, "type"),
							"state", str(v, "status"), "content", str(v, "name"));
					break;
				}
				case API + "/paycoderepeal/delete": {
					JsonObject v = cancel(m, str(body, "mmid"));
					result = obj("name", str(v, "name"), "price", money(v.get("price").getAsDouble()), "marketPrice", money(v.get("price").getAsDouble()),
							"code", str(v, "code"), "mmid", str(v, "id"), "result", "0", "type", str(v, "type"), "companyId", str(m, "id"),
							"successcount", "1", "failcount", "0");
					break;
				}
				case API + "/verifyrecord/get":
					result = verifyRecords(m, body, false);
					break;
				case API + "/checkverifyrecord/get":
					result = verifyRecords(m, body, true);
					break;
				case GATEWAY + "/merchant/client/latest/bill": {
					List<JsonObject> paid = paidOrders(m, "qr");
					result = obj("list", orderRows(paid.subList(0, Math.min(5, paid.size()))));
					break;
				}
				case GATEWAY + "/merchant/client/bill":
					result = bills(m, body, "qr");
					break;
				case GATEWAY + "/merchant/client/paycode/bill":
					result = bills(m, body, "paycode");
					break;
				case GATEWAY + "/merchant/app/order/detail": {
					JsonObject o = order(m, str(body, "order_no"));
					if (o.get("refunded").getAsBoolean()) {
						throw new Refusal("BUI0060", "该订单已撤销");
					}
					result = obj("amount", money(o.get("amount").getAsDouble()), "orderNumber", str(o, "orderNo"), "merchantNumber", str(m, "id"),
							"consumeTime", time(o.get("time").getAsLong(), "yyyy-MM-dd HH:mm:ss"), "user", str(o, "phone"),
							"name", str(m, "name"), "note", "", "status", "0");
					break;
				}
				case GATEWAY + "/merchant/app/order/refund":
					result = obj("status", refund(m, str(body, "order_no")) ? "0" : "1");
					break;
				case GATEWAY + "/merchant/qrcode":
				case GATEWAY + "/merchant/order/qrcode": {
					String amount = query.get("amount");
					send(ex, "image/png", qrPng("http://" + CONSOLE + "/merchant/" + str(m, "id") + (amount == null ? "" : "?amount=" + amount)));
					return;
				}
				case CONSOLE + "/pay":
					result = pay(m, str(body, "amount"), str(body, "seed"), "paycode");
					break;
				default:
					ex.sendResponseHeaders(404, -1);
					return;
				}
			}
			reply.addProperty("resultCode", "0");
			reply.addProperty("resultMsg", "成功");
			reply.add("resultData", result);
		} catch (Refusal r) {
			reply.addProperty("resultCode", "1");
			reply.addProperty(simple ? "errorCode" : "messageCode", r.code);
			reply.addProperty(simple ? "resultMessage" : "resultMsg", r.getMessage());
		}
		send(ex, "application/json; charset=utf-8", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
	}

	private JsonObject login(JsonObject body) throws Refusal {
		for (JsonElement e : data.getAsJsonArray("merchants")) {
			JsonObject m = e.getAsJsonObject();
			if (str(m, "name").equals(str(body, "name")) && str(m, "password").equals(str(body, "password")) && "2".equals(str(body, "userType"))) {
				String token = UUID.randomUUID().toString().replace("-", "");
				tokens.put(token, m);
				return obj("id", str(m, "id"), "name", str(m, "name"), "authtoken", token,
						"accessMemberTicket", m.get("accessMemberTicket"), "accessScanCodePay", m.get("accessScanCodePay"),
						"scanpayAuthority", m.get("scanpayAuthority"), "paycodeAuthority", m.get("paycodeAuthority"));
			}
		}
		throw new Refusal("BUI0001", "用户名或密码错误");
	}

	private JsonObject latestVersion(int versionCode) {
		return obj("need", versionCode < version.get("versionCode").getAsInt(), "required", version.get("required"),
				"versionCode", version.get("versionCode"), "description", str(version, "description"),
				"downloadUrl", "http://" + SITE + "/download/" + apkName());
	}

	private String apkName() {
		return "voucher-" + str(version, "versionCode") + ".apk";
	}

	private JsonObject keepPushToken(JsonObject m, JsonObject body) {
		String now = time(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
		JsonObject old = devices.get(str(body, "deviceId"));
		JsonObject device = obj("token", str(body, "token"), "type", body.get("type"), "id", old == null ? ++deviceSeq : old.get("id"),
				"resId", m.get("id"), "createdDate", old == null ? now : str(old, "createdDate"), "modifiedDate", now);
		devices.put(str(body, "deviceId"), device);
		return device;
	}

	private JsonObject validate(JsonObject m, String code) throws Refusal {
		JsonObject v = vouchers.get(code);
		if (v == null) {
			throw new Refusal("BUI0010", "券码无效");
		}
		if (v.has("locked") && v.get("locked").getAsBoolean()) {
			throw new Refusal("BUI0050", "该券已被锁定");
		}
		for (JsonObject done : verifications) {
			if (code.equals(str(done, "code")) && done.get("status").getAsInt() == 1) {
				throw new Refusal("BUI0010", "该券已验证过");
			}
		}
		verifications.add(obj("id", ++verifySeq, "merchantId", m.get("id"), "code", code, "type", v.get("type"), "name", str(v, "name"),
				"price", v.get("price"), "status", 1, "time", System.currentTimeMillis()));
		return obj("type", v.get("type"), "no", code, "price", v.get("price"), "successcount", 1, "failcount", 0, "name", str(v, "name"));
	}

	/** The merchant's standing verification of a voucher code. */
	private JsonObject verification(JsonObject m, String code) throws Refusal {
		for (JsonObject v : verifications) {
			if (str(v, "merchantId").equals(str(m, "id")) && str(v, "code").equals(code) && v.get("status").getAsInt() == 1) {
				return v;
			}
		}
		throw new Refusal("BUI0060", "未查询到该券码的验证记录");
	}

	/** Cancels the merchant's standing verification with this id; the voucher can be validated again. */
	private JsonObject cancel(JsonObject m, String id) throws Refusal {
		for (JsonObject v : verifications) {
			if (str(v, "merchantId").equals(str(m, "id")) && str(v, "id").equals(id) && v.get("status").getAsInt() == 1) {
				v.addProperty("status", 0);
				return v;
			}
		}
		throw new Refusal("BUI0060", "未找到可撤销的记录");
	}

	private JsonObject verifyRecords(JsonObject m, JsonObject body, boolean cash) {
		List<JsonObject> mine = new ArrayList<JsonObject>();
		double sum = 0;
		for (int i = verifications.size() - 1; i >= 0; i--) {
			JsonObject v = verifications.get(i);
			if (str(v, "merchantId").equals(str(m, "id")) && (v.get("type").getAsInt() == 1) == cash) {
				mine.add(v);
				sum += v.get("status").getAsInt() == 1 ? v.get("price").getAsDouble() : 0;
			}
		}
		JsonArray datas = new JsonArray();
		for (JsonObject v : page(mine, body)) {
			long t = v.get("time").getAsLong();
			datas.add(obj("quantify", 1, "verifyDate", time(t, "yyyy-MM-dd"), "msName", str(v, "name"), "status", v.get("status"),
					"supplyPrice", v.get("price"), "amount", v.get("price"), "verifyTime", String.valueOf(t), "code", str(v, "code"),
					"resId", m.get("id"), "msId", v.get("id")));
		}
		JsonObject p = pageInfo(mine, body);
		return obj("sumAmount", sum, "dateTime", String.valueOf(System.currentTimeMillis()), "pageNum", p.get("pageNum"),
				"pageSize", p.get("pageSize"), "totalCount", p.get("totalCount"), "pageCount", p.get("pageCount"), "datas", datas);
	}

	private JsonObject pay(JsonObject m, String amountText, String seed, String kind) throws Refusal {
		double amount;
		try {
			amount = Double.parseDouble(amountText);
		} catch (RuntimeException e) {
			amount = 0;
		}
		if (!(amount > 0)) {
			throw new Refusal("BUI0040", "收款金额无效");
		}
		JsonObject c = customers.get(seed);
		if (c == null) {
			throw new Refusal("BUI0020", "付款码无效");
		}
		if (c.get("balance").getAsDouble() < amount) {
			throw new Refusal("BUI0030", "余额不足");
		}
		c.addProperty("balance", c.get("balance").getAsDouble() - amount);
		JsonObject o = obj("orderNo", String.valueOf(++orderSeq), "merchantId", m.get("id"), "code", seed, "phone", str(c, "phone"),
				"amount", amount, "time", System.currentTimeMillis(), "refunded", false, "kind", kind);
		orders.add(o);
		return obj("orderNo", str(o, "orderNo"), "user", str(c, "phone"), "amount", money(amount), "promotionAmount", "0",
				"payMethod", "余额支付", "payTime", time(o.get("time").getAsLong(), "yyyy-MM-dd HH:mm:ss"));
	}

	private JsonObject order(JsonObject m, String orderNo) throws Refusal {
		for (JsonObject o : orders) {
			if (str(o, "orderNo").equals(orderNo) && str(o, "merchantId").equals(str(m, "id"))) {
				return o;
			}
		}
		throw new Refusal("BUI0060", "未查询到该订单");
	}

	/** Refunds an order to its customer; false when it was refunded before. */
	private boolean refund(JsonObject m, String orderNo) throws Refusal {
		JsonObject o = order(m, orderNo);
		if (o.get("refunded").getAsBoolean()) {
			return false;
		}
		o.addProperty("refunded", true);
		JsonObject c = customers.get(str(o, "code"));
		c.addProperty("balance", c.get("balance").getAsDouble() + o.get("amount").getAsDouble());
		return true;
	}

	/** The merchant's orders of this kind that stand, newest first. */
	private List<JsonObject> paidOrders(JsonObject m, String kind) {
		List<JsonObject> paid = new ArrayList<JsonObject>();
		for (int i = orders.size() - 1; i >= 0; i--) {
			JsonObject o = orders.get(i);
			if (str(o, "merchantId").equals(str(m, "id")) && str(o, "kind").equals(kind) && !o.get("refunded").getAsBoolean()) {
				paid.add(o);
			}
		}
		return paid;
	}

	private JsonObject bills(JsonObject m, JsonObject body, String kind) {
		List<JsonObject> paid = paidOrders(m, kind);
		double total = 0;
		for (JsonObject o : paid) {
			total += o.get("amount").getAsDouble();
		}
		return obj("list", orderRows(page(paid, body)), "totalAmount", total,
				"serverTime", time(System.currentTimeMillis(), "yyyy-MM-dd"), "page", pageInfo(paid, body));
	}

	private static JsonArray orderRows(List<JsonObject> list) {
		JsonArray rows = new JsonArray();
		for (JsonObject o : list) {
			rows.add(obj("orderNumber", str(o, "orderNo"), "amount", o.get("amount"), "phone", str(o, "phone"),
					"tradeTime", time(o.get("time").getAsLong(), "yyyy-MM-dd HH:mm:ss")));
		}
		return rows;
	}

	private static List<JsonObject> page(List<JsonObject> all, JsonObject body) {
		JsonObject p = pageInfo(all, body);
		int size = p.get("pageSize").getAsInt();
		int from = Math.min(all.size(), (p.get("pageNum").getAsInt() - 1) * size);
		return all.subList(from, Math.min(all.size(), from + size));
	}

	private static JsonObject pageInfo(List<JsonObject> all, JsonObject body) {
		int num = body.has("pageNum") ? Math.max(1, body.get("pageNum").getAsInt()) : 1;
		int size = body.has("pageSize") ? Math.max(1, body.get("pageSize").getAsInt()) : 10;
		return obj("pageNum", num, "pageSize", size, "totalCount", all.size(), "pageCount", (all.size() + size - 1) / size);
	}

	private JsonObject merchant(JsonObject entry) {
		for (JsonElement e : data.getAsJsonArray("merchants")) {
			if (str(e.getAsJsonObject(), "id").equals(str(entry, "merchantId"))) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** A PNG of the QR code for the text: 8-bit grey, one filter byte per row, written without javax.imageio. */
	private static byte[] qrPng(String text) throws IOException {
		BitMatrix matrix;
		try {
			matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
		} catch (WriterException e) {
			throw new IOException(e);
		}
		int w = matrix.getWidth();
		int h = matrix.getHeight();
		ByteArrayOutputStream pixels = new ByteArrayOutputStream();
		DeflaterOutputStream deflater = new DeflaterOutputStream(pixels);
		for (int y = 0; y < h; y++) {
			deflater.write(0);
			for (int x = 0; x < w; x++) {
				deflater.write(matrix.get(x, y) ? 0 : 255);
			}
		}
		deflater.close();
		ByteArrayOutputStream header = new ByteArrayOutputStream();
		DataOutputStream hd = new DataOutputStream(header);
		hd.writeInt(w);
		hd.writeInt(h);
		hd.write(new byte[] { 8, 0, 0, 0, 0 });
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(png, "IHDR", header.toByteArray());
		chunk(png, "IDAT", pixels.toByteArray());
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream png, String type, byte[] bytes) throws IOException {
		DataOutputStream out = new DataOutputStream(png);
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(StandardCharsets.US_ASCII));
		crc.update(bytes);
		out.writeInt(bytes.length);
		out.writeBytes(type);
		out.write(bytes);
		out.writeInt((int) crc.getValue());
	}

	private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/** A JSON object from name/value pairs; values may be JSON elements, strings, numbers or booleans. */
	private static JsonObject obj(Object... pairs) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < pairs.length; i += 2) {
			Object v = pairs[i + 1];
			o.add((String) pairs[i], v instanceof JsonElement ? (JsonElement) v : v == null ? JsonNull.INSTANCE : new Gson().toJsonTree(v));
		}
		return o;
	}

	private static String str(JsonObject o, String name) {
		return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
	}

	private static String money(double amount) {
		return String.format(Locale.US, "%.2f", amount);
	}

	private static String time(long millis, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
	}
}
