/*
 * Wraps android.util.Log behind a global on/off switch and a minimum level. log maps the type
 * letter to a priority from 0 (v) to 4 (e) and drops the call if logging is off or the priority is
 * below level. Otherwise it forwards to the matching Log method, replacing a null tag or message
 * with "".
 */
package com.jd.voucher.util;

import android.util.Log;

public final class Logger {
	private static boolean enabled = true;
	private static int level = 0;

	/**
	 * 
	 * @param tag 日志标签
	 * @param message 日志内容
	 * @param type v:verbose d:debug i:info w:warn e:error
	 * 
	 */
	public static void log(String tag, String message, String type) {
		// An unknown type keeps priority 0 and passes the filter while level is 0, but no branch
		// below matches it, so nothing is logged.
		int priority = 0;
		if ("v".equals(type)) {
			priority = 0;
		} else if ("d".equals(type)) {
			priority = 1;
		} else if ("i".equals(type)) {
			priority = 2;
		} else if ("w".equals(type)) {
			priority = 3;
		} else if ("e".equals(type)) {
			priority = 4;
		}

		if (!enabled || priority < level) {
			return;
		}
		if ("i".equals(type) ) {
			Log.i(tag == null ? "" : tag, message == null ? "" : message);
		} else if( "e".equals(type)){
			Log.e(tag == null ? "" : tag, message == null ? "" : message);
		} else if( "d".equals(type)) {
			Log.d(tag == null ? "" : tag, message == null ? "" : message);
		} else if( "v".equals(type)){
			Log.v(tag == null ? "" : tag, message == null ? "" : message);
		} else if( "w".equals(type)){
			Log.w(tag == null ? "" : tag, message == null ? "" : message);
		}
	}
	/**
	 * 打开日志全局开关
	 */
	public static void enable()
	{
		enabled = true;
	}
}
