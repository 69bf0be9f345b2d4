/*
 * Caches one PayUserAdapter row's views so getView can skip findViewById when a row is recycled;
 * rootView starts as null.
 */
package com.jd.voucher.ui.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class PayUserHolder {
	final PayUserAdapter adapter;
	public RelativeLayout rootView;//根布局
	public TextView recordNameView;//处理账号的名称
	public TextView numberView;//处理的流水号
	public TextView moneyView;//处理的词条钱数
	public TextView timeView;//处理消费记录的时间
	
	PayUserHolder(PayUserAdapter adapter) {
		this.adapter=adapter;
		this.rootView=null;
	}
}
