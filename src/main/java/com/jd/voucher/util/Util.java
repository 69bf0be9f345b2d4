/*
 * Static helpers for device and app information, number, date and size formatting, hiding the
 * keyboard, recursive file deletion and a foreground check. Most catch failures and return a
 * fallback instead of throwing: "" for the version name and dates, -1 for the version code.
 * getDeviceId caches its answer in a static field once it is non-empty.
 */
package com.jd.voucher.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jd.voucher.BaseApplication;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public final class Util {
	/**
	 * Stays empty while the device reports no id, so every call queries the telephony service
	 * again.
	 */
	private static String deviceId = "";

	/**
	 * 获取设备号，读到后缓存在内存中
	 * 
	 * @return deviceId，读不到时返回空串
	 */
	public static String getDeviceId() {
		if (!TextUtils.isEmpty(deviceId))
			return deviceId;
		
		TelephonyManager telephonyManager = (TelephonyManager) BaseApplication
				.instance.getSystemService(Context.TELEPHONY_SERVICE);
		// May be null, which the check below turns into "" for the caller.
		deviceId = telephonyManager.getDeviceId();
		if (!TextUtils.isEmpty(deviceId))
			return deviceId;
		else
			return "";
	}

	public static String formatDouble(double value) {
		// Always two decimals, for example 3.5 gives "3.50".
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(value);
	}

	public static String formatDecimal(double value) {
		// Drops trailing zeros, for example 3.50 gives "3.5" and 3.0 gives "3".
		DecimalFormat df = new DecimalFormat("0.##");
		return df.format(value);
	}

	public static String formatDate(long time) {
		String msg = "";
		try {
			// time is epoch milliseconds, which format accepts as a Number, and it is rendered in
			// the default time zone.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			msg = sdf.format(time);
		} catch (Exception e) {
			Logger.log("Util", "parse time faild : " + time, "w");
		}
		return msg;
	}

	public static String formatDateTime(long time) {
		String msg = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			msg = sdf.format(time);
		} catch (Exception e) {
			Logger.log("Util", "parse time faild : " + time, "w");
		}
		return msg;
	}

	public static String formatFileSize(long size) {
		String currentUnit = "B";
		float sizeTest = (float) size;
		// Moves up a unit whenever the value exceeds 900 rather than 1024, so 1000 bytes becomes
		// 0.98K.
		if (sizeTest > 900) {
			sizeTest = sizeTest / 1024F;
			currentUnit = "K";
		}

		if (sizeTest > 900) {
			sizeTest = sizeTest / 1024F;
			currentUnit = "M";
		}

		if (sizeTest > 900) {
			sizeTest = sizeTest / 1024F;
			currentUnit = "G";
		}

		if (sizeTest > 900) {
			sizeTest = sizeTest / 1024F;
			currentUnit = "TB";
		}

		if (sizeTest > 900) {
			sizeTest = sizeTest / 1024F;
			currentUnit = "PB";
		}
		// The precision depends on size: two decimals below 1, one below 10, none otherwise.
		String sizeString = "";
		if (sizeTest < 1) {
			sizeString = String.format("%.2f", sizeTest);
		} else if (sizeTest < 10) {
			sizeString = String.format("%.1f", sizeTest);
		} else {
			sizeString = String.format("%.0f", sizeTest);
		}

		// The unit then overrides that precision: M always gets one decimal and K none. For
		// example, 1,500,000 bytes becomes 1464.8K, then 1.43M, and prints "1.4M". 1000 bytes
		// becomes 0.98K and prints "1K".
		if ("M".equals(currentUnit)) {
			sizeString = String.format("%.1f", sizeTest);
		} else if ("K".equals(currentUnit)) {
			sizeString = String.format("%.0f", sizeTest);
		}
		return sizeString + currentUnit;
	}

	public static String getVersionName(Context context) {
		String versionName = "";
		try {
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			versionName = pinfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	public static int getVersionCode(Context context) {
		// Stays -1 if the package info could not be read.
		int versionCode = -1;
		try {
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			versionCode = pinfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public static void hideKeyboard(Context context, View editText) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The view only supplies the window token whose soft keyboard is closed.
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/**
	 * 递归删除，只适用文件数不多的情况，递归如果层次深可能会导致内存不足
	 * 
	 * @param filePath
	 */
	public static void deleteRecursively(String filePath) {
		if (TextUtils.isEmpty(filePath))
			return;
		File file = new File(filePath);
		if (!file.isDirectory()) {
			file.delete();
			return;
		} else {
			File[] files = file.listFiles();
			// listFiles gives null when the directory can't be listed. Deletion of the directory
			// itself is still attempted.
			if (files == null) {
				file.delete();
				return;
			}
			if (files.length > 0) {
				for (File item : files) {
					if (item.isDirectory()) {
						// Recursing first empties subdirectories, since a directory can only be
						// deleted once it is empty.
						deleteRecursively(item.getAbsolutePath());
					} else {
						item.delete();
					}
				}
				file.delete();
			} else {
				file.delete();
			}
		}
	}

	public static boolean isAppInBackground(final Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Looks only at the top task. It returns true when that task's top activity belongs to
		// another package, and false for this app or an empty list.
		List<RunningTaskInfo> taskInfo = am.getRunningTasks(1);
		if (!taskInfo.isEmpty()) {
			ComponentName topActivity = taskInfo.get(0).topActivity;
			if (!topActivity.getPackageName().equals(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	

}
