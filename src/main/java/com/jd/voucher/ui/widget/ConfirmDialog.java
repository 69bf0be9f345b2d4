/*
 * Wraps the confirm_alert_dialog layout. The constructor finds the message and the two buttons
 * once, and each setter changes only their text, gravity, listener or visibility. Setting a
 * listener replaces the earlier one.
 */
package com.jd.voucher.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.jd.voucher.R;

/**
 * 确认弹框（confirm_alert_dialog）：一条消息，确定和取消两个按钮，按钮动作由调用者关闭弹框
 */
public class ConfirmDialog extends Dialog {

	private final TextView message;
	private final Button okButton;
	private final Button cancelButton;

	public ConfirmDialog(Context context) {
		super(context);
		// Must come before setContentView, because Android rejects a window feature requested
		// after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.confirm_alert_dialog);
		message = (TextView) findViewById(R.id.content_msg);
		okButton = (Button) findViewById(R.id.confirm_ok_btn);
		cancelButton = (Button) findViewById(R.id.confirm_cancle_btn);
	}

	public final void setMessage(String msg) {
		message.setText(msg);
	}

	public final void setMessageGravity(int gravity) {
		message.setGravity(gravity);
	}

	public final void setPositiveButton(String text, View.OnClickListener listener) {
		okButton.setText(text);
		okButton.setOnClickListener(listener);
	}

	public final void setNegativeButton(String text, View.OnClickListener listener) {
		cancelButton.setText(text);
		cancelButton.setOnClickListener(listener);
	}

	/** View.GONE 隐藏取消按钮 */
	public final void setCancelVisibility(int visibility) {
		cancelButton.setVisibility(visibility);
	}
}
