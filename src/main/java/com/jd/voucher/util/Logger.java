package com.jd.voucher.util;

import android.util.Log;

public final class Logger {
	private static boolean enabled = true;
	private static int level = 0;

	/**
	 * 
	 * @param tag 日志标签
	 * @param string 日志内容
	 * @param type v:verbose d:debug i:info w:warn e:error
	 * 
	 */
	public static void log(String tag, String string, String type) {
		int l = 0;
		if ("v".equals(type)) {
			l = 0;
		} else if ("d".equals(type)) {
			l = 1;
		} else if ("i".equals(type)) {
			l = 2;
		} else if ("w".equals(type)) {
			l = 3;
		} else if ("e".equals(type)) {
			l = 4;
		}

		if (!enabled || l < level) {
			return;
		}
		if ("i".equals(type) ) {
			Log.i(tag == null ? "" : tag, string == null ? "" : string);
		} else if( "e".equals(type)){
			Log.e(tag == null ? "" : tag, string == null ? "" : string);
		} else if( "d".equals(type)) {
			Log.d(tag == null ? "" : tag, string == null ? "" : string);
		} else if( "v".equals(type)){
			Log.v(tag == null ? "" : tag, string == null ? "" : string);
		} else if( "w".equals(type)){
			Log.w(tag == null ? "" : tag, string == null ? "" : string);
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
