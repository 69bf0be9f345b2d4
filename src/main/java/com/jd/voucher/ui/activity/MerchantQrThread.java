/*
 * Background thread that downloads the merchant QR image. The URL carries the user's auth token in
 * its query string. The thread decodes the image, closes the stream and posts the bitmap to the
 * activity's handler as what 1, or posts what 4 when decoding yields null.
 */
package com.jd.voucher.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.Message;

import com.jd.voucher.util.Constants;
import com.jd.voucher.util.HttpUtils;

import java.io.InputStream;

final class MerchantQrThread extends Thread {

	final MerchantCodeActivity activity;

	MerchantQrThread(MerchantCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		String authToken = activity.user.authtoken;
		String path = Constants.PAY_CC_HOST + "/merchant/qrcode?authtoken=" + authToken;
		InputStream is = HttpUtils.openStream(path);
		Bitmap qrBitmap = BitmapFactory.decodeStream(is);
		HttpUtils.close(is);

		// A null bitmap covers any response that BitmapFactory could not decode.
		if (qrBitmap != null) {
			Looper.prepare();
			Message msg = activity.handler.obtainMessage();
			msg.what = 1;
            msg.obj = qrBitmap;
			activity.handler.sendMessage(msg);
		} else {
			Message msg = activity.handler.obtainMessage();
			msg.what = 4;
			activity.handler.sendMessage(msg);
		}
	}
}
