/*
 * Base for the header-plus-records adapters, giving each subclass a two-decimal DecimalFormat and
 * applySizeSpans, which renders a header string in three font sizes.
 */
package com.jd.voucher.ui.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.BaseAdapter;

import com.jd.voucher.BaseApplication;
import com.jd.voucher.R;

import java.text.DecimalFormat;

/**
 * 记录列表的基类，提供金额格式和统计文字的字号设置
 */
public abstract class RecordBaseAdapter extends BaseAdapter {
	/**
	 * Pattern "######0.00" prints at least one integer digit and exactly two decimals, e.g. 0.5
	 * gives "0.50" and 1234 gives "1234.00".
	 */
	protected DecimalFormat format;

	public RecordBaseAdapter() {
		format = new DecimalFormat("######0.00");
	}

	// 前4个字、中间的数字和最后一个字分别使用不同字号
	protected static SpannableString applySizeSpans(String input) {
		// Spans cover the first four characters, then index 4 up to the last character, then the
		// last character. E.g. "成功消费5笔" (length 6) gets sp_16 on 0-4, sp_20 on 4-5 and sp_13 on
		// 5-6. Input needs at least 5 characters so the middle span has a valid range.
		SpannableString ss = new SpannableString(input);

		int length = input.length();
		ss.setSpan(new AbsoluteSizeSpan(
				(int) BaseApplication.instance.getResources().getDimension(R.dimen.sp_16)), 0, 4,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new AbsoluteSizeSpan(
				(int) BaseApplication.instance.getResources().getDimension(R.dimen.sp_20)), 4,
				length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new AbsoluteSizeSpan(
				(int) BaseApplication.instance.getResources().getDimension(R.dimen.sp_13)),
				length - 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return ss;
	}
}
