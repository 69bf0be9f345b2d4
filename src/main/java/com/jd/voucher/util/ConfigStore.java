/*
 * Static helpers that read, write and remove string values in one private SharedPreferences file.
 * Reads return "" for a missing key. Writes and removals use commit(), so they block until saved
 * and return whether saving succeeded.
 */
package com.jd.voucher.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class ConfigStore {

	public static String readConfig(String key, Context context) {
		
		final SharedPreferences sp = context.getSharedPreferences("config.xml", Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}
	

	public static boolean writeConfig(final String key, final String value,
			final Context context) {
		
		final SharedPreferences sp = context.getSharedPreferences("config.xml", Context.MODE_PRIVATE);
		return sp.edit().putString(key, value).commit();
	}

	public static boolean removeConfig(final String key, final Context context) {
		
		final SharedPreferences sp = context.getSharedPreferences("config.xml", Context.MODE_PRIVATE);
		return sp.edit().remove(key).commit();
	}
}
