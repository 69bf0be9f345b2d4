/*
 * Background thread that downloads a QR image for a fixed amount. The URL carries the auth token
 * and activity.amount as query parameters. The thread decodes the image, closes the stream and
 * hides the loading indicator, then posts the bitmap as what 2, or posts what 4 when decoding
 * yields null.
 */
package com.jd.voucher.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.Message;

import com.jd.voucher.BaseApplication;
import com.jd.voucher.util.Constants;
import com.jd.voucher.util.HttpUtils;

import java.io.InputStream;

final class OrderQrThread extends Thread {

	final MerchantCodeActivity activity;

	OrderQrThread(MerchantCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Unlike MerchantQrThread, it reads the token from the application's currentUser, not from
		// activity.user.
		String authToken = ((BaseApplication) activity.getApplication()).currentUser.authtoken;
		String path = Constants.PAY_CC_HOST + "/merchant/order/qrcode?authtoken=" + authToken + "&amount="
				+ activity.amount;
		InputStream is = HttpUtils.openStream(path);
		Bitmap qrBitmap = BitmapFactory.decodeStream(is);
		HttpUtils.close(is);
		// The loading indicator is hidden before posting, whether or not an image decoded.
		activity.dismissLoading();

		if (qrBitmap != null) {
			Looper.prepare();
			Message msg = activity.handler.obtainMessage();
			msg.what = 2;
            msg.obj = qrBitmap;
			activity.handler.sendMessage(msg);
		} else {
			Message msg = activity.handler.obtainMessage();
			msg.what = 4;
			activity.handler.sendMessage(msg);
		}
	}
}
