/*
 * Fixed locations the app uses: a validation directory on external storage, resolved once when the
 * class loads, and base addresses for the remote services and pages.
 */
package com.jd.voucher.util;

import android.os.Environment;

public final class Constants {
	public static final String VALIDATION_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/voucher_validation";
	public static final String API_BASE_URL = "http://merchant.example/api";
	public static final String PAY_CC_HOST = "http://gateway.example";
	public static final String PC_PLATFORM_HOST = "http://console.example";
	public static final String USAGE_URL = "http://merchant.example/use.html";
	public static final String VERSION_URL = "http://merchant.example/version.html";
	

}
