/*
 * Shows a new-version notice and handles its own two buttons, passing the choice on to one
 * UpdateDialogListener.
 */
package com.jd.voucher.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 检查到新版本的提示框：版本说明，更新和取消两个按钮，点按钮后关闭
 */
public class UpdateDialog extends AlertDialog implements DialogInterface.OnClickListener {

	private UpdateDialogListener listener;

	public UpdateDialog(Context context) {
		super(context);
		setTitle("发现新版本");
		setButton(BUTTON_POSITIVE, "立即更新", this);
		setButton(BUTTON_NEGATIVE, "以后再说", this);
	}

	public final void setDescription(String description) {
		setMessage(description);
	}

	public final void setDialogListener(UpdateDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// With no listener, a click only closes the dialog, which AlertDialog does after any of
		// its buttons.
		if (listener == null) {
			return;
		}
		if (which == BUTTON_POSITIVE) {
			listener.onConfirm();
		} else {
			listener.onNegative();
		}
	}
}
