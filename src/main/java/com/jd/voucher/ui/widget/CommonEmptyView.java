/*
 * Builds its text and button in code, with no layout file. setEmptyState is the only place where
 * their text, visibility, background and clickability change. The constructor first calls it with
 * NONE.
 */
package com.jd.voucher.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.voucher.R;

/**
 * 列表为空或出错时的提示：一行文字，出错时多一个重新加载按钮（btn_empty_btn）。
 * NONE 什么都不显示，也不挡住下面的列表；其他状态盖住下面的内容并接住触摸。是否显示本身由调用者设置。
 */
public class CommonEmptyView extends LinearLayout {

	private final TextView tip;
	private final Button button;

	public CommonEmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		tip = new TextView(context);
		button = new Button(context);
		// The fixed id lets code that looks up btn_empty_btn find this button.
		button.setId(R.id.btn_empty_btn);
		button.setText("重新加载");
		addView(tip);
		addView(button);
		setEmptyState(EmptyState.NONE);
	}

	public final void setEmptyState(EmptyState state) {
		// NONE falls to default and keeps the old tip text, which is hidden below anyway.
		switch (state) {
		case NO_RECORDS:
			tip.setText("暂无记录");
			break;
		case NETWORK_ERROR:
			tip.setText("网络连接失败，请检查网络后重试");
			break;
		case SERVER_ERROR:
			tip.setText("服务器繁忙，请稍后重试");
			break;
		default:
			break;
		}
		tip.setVisibility(state == EmptyState.NONE ? View.GONE : View.VISIBLE);
		boolean error = state == EmptyState.NETWORK_ERROR || state == EmptyState.SERVER_ERROR;
		// Only the two error states offer a reload; NO_RECORDS shows the tip alone.
		button.setVisibility(error ? View.VISIBLE : View.GONE);
		setBackgroundColor(state == EmptyState.NONE ? Color.TRANSPARENT : Color.WHITE);
		setClickable(state != EmptyState.NONE);
	}

	public final void setBtnClickListener(View.OnClickListener listener) {
		button.setOnClickListener(listener);
	}
}
