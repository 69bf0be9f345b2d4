/*
 * Updates the merchant-code screen from messages, on the thread whose looper it was created with.
 * MerchantQrThread posts what 1, OrderQrThread posts what 2, and either one posts what 4 when no
 * image decodes. What 0 opens the home page and closes this screen. Each case writes the
 * activity's views and fields directly.
 */
package com.jd.voucher.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jd.voucher.R;

final class MerchantCodeHandler extends Handler {

	final MerchantCodeActivity activity;

	MerchantCodeHandler(MerchantCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// back to home page
		case 0:
			Intent intent = new Intent();
			intent.setClass(activity, HomePageActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;

		// show merchant QR code.
		case 1:
			// Merchant code: the flag is marked loaded, the bitmap is kept in qrBitmap,
			// occupiedView's height is set to dp_18 and the amount line is hidden. mode is not
			// touched here.
			MerchantCodeActivity.markMerchantCodeLoaded(activity);
			activity.qrBitmap = (Bitmap) msg.obj;
			activity.qrImage.setImageBitmap(activity.qrBitmap);
			RelativeLayout.LayoutParams layParams = (RelativeLayout.LayoutParams) activity.occupiedView.getLayoutParams();
			layParams.height = activity.getResources().getDimensionPixelSize(R.dimen.dp_18);
			activity.amountTip.setVisibility(View.GONE);
			break;

		// show amount QR code.
		case 2:
			
			// The amount code is not stored in qrBitmap, so qrBitmap still holds the merchant
			// code. The spacer drops to dp_8 and the button switches to the clear-amount text.
			Bitmap result = (Bitmap) msg.obj;
			activity.qrImage.setImageBitmap(result);
			layParams = (RelativeLayout.LayoutParams) activity.occupiedView.getLayoutParams();
			layParams.height = activity.getResources().getDimensionPixelSize(R.dimen.dp_8);
			activity.amountTip.setVisibility(View.VISIBLE);
			// activity.amount must parse as a double, or parseDouble throws NumberFormatException.
			activity.amountTip.setText("\u00a5 " + activity.decimalFormat.format(Double.parseDouble(activity.amount)));
			activity.setMoneyButton.setText(activity.getString(R.string.collect_clear_monery));
			activity.mode = QrCodeType.AMOUNTCODE;
			break;

		// Shows only a toast; the current image and mode stay as they were.
		case 4: {
			Toast.makeText(activity, activity.getString(R.string.collect_getcode_error), Toast.LENGTH_LONG).show();
			break;
		}
		}
	}
}
