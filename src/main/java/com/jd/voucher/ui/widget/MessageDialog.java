/*
 * Builds its layout in code: a vertical column of icon, title, content, sub text and button,
 * centred horizontally with 40 px padding. The constructor only builds the views; the setters fill
 * each part.
 */
package com.jd.voucher.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.voucher.R;

/**
 * 扫码结果弹框：成功或失败图标、标题、主要内容、次要内容和一个按钮。退单模式使用另一种背景。
 */
public class MessageDialog extends Dialog {

	private final ImageView image;
	private final TextView title;
	private final TextView content;
	private final TextView sub;
	private final Button button;

	public MessageDialog(Context context, boolean refundMode) {
		super(context);
		// Must come before setContentView, after which a window feature can no longer be
		// requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		root.setPadding(40, 40, 40, 40);
		// The refund flag is read only here, so a dialog built for one mode cannot switch to the
		// other.
		root.setBackgroundResource(refundMode ? R.drawable.alert_dialog_bg2 : R.drawable.alert_dialog_bg);
		image = new ImageView(context);
		title = new TextView(context);
		// The size is in scaled pixels, the unit setTextSize(float) uses.
		title.setTextSize(18);
		content = new TextView(context);
		sub = new TextView(context);
		button = new Button(context);
		root.addView(image);
		root.addView(title);
		root.addView(content);
		root.addView(sub);
		root.addView(button);
		setContentView(root);
	}

	public final void setTitleText(String text) {
		title.setText(text);
	}

	public final void setContentText(String text) {
		content.setText(text);
	}

	/** 次要内容为空时不显示 */
	public final void setSubText(String text) {
		sub.setText(text);
		// TextUtils.isEmpty treats both null and an empty string as empty.
		sub.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}

	public final void setSuccess(boolean success) {
		image.setImageResource(success ? R.drawable.alert_success : R.drawable.alert_failure);
	}

	/** 按钮文字和点击动作；弹框只通过这个动作或调用者关闭 */
	public final void setButton(String text, View.OnClickListener listener) {
		button.setText(text);
		button.setOnClickListener(listener);
	}
}
