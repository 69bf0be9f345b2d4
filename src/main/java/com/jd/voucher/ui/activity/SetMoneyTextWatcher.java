/*
 * Text watcher that keeps the set-money amount a plain decimal: no lone leading dot, at most two
 * decimals, no leading zero before a whole number, and nothing above SetMoneyActivity.maxAmount.
 * Each edit to the Editable runs the watcher again, so the rules are re-applied to the changed
 * text, and the clear icon tracks whether any text remains.
 */
package com.jd.voucher.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class SetMoneyTextWatcher implements TextWatcher {
	final SetMoneyActivity activity;

	SetMoneyTextWatcher(SetMoneyActivity activity) {

		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		 try{
		        String text = s.toString();
		        if(".".equals(text)){//首字符不能是.
		            s.clear();
		            return;
		        }
		        if(!TextUtils.isEmpty(text)){
		            //小数点后最多保留两位
		            final int point = text.indexOf(".");
		            if(point != -1){
		                String afterPoint = text.substring(point + 1);
		                if(!TextUtils.isEmpty(afterPoint) && afterPoint.length() > 2){
		                    // For example, "3.999" becomes "3.99". There is no return here, so the
		                    // checks below still run in this pass.
		                    s.delete(point + 3, s.length());
		                }
		            }
		            //字符串第一位不能是0
		           if(text.length() >= 2){  //至少两个字符才要检查
		        	   // For example, "07" becomes "7", while "0.5" keeps its zero because it
		        	   // contains a dot.
		        	   if( text.startsWith("0") && point == -1){
		        	         //若以0开头依然不是小数，则是由于连续输入数字造成的0开头
		        	         s.delete(0, 1); //把0清除
		               } 
		            }
					// For example, "5000" against a limit of 500 loses its last character and
					// becomes "500".
					if (Double.parseDouble(s.toString()) > SetMoneyActivity.maxAmount) {// 设置的金额上限（按上面删改后的内容）
						s.delete(s.length() - 1, s.length());
					}
					 activity.clearIcon.setVisibility(View.VISIBLE);// 有输入时显示清除按钮
		        }else{
		                        //当text为空（内容全部被清空时），清除按钮消失
		        	activity.clearIcon.setVisibility(View.GONE);
		        }
		}catch (Exception e){
		        e.printStackTrace();
		 }
	 // This runs after every pass, including one that threw, but not after a lone dot has been
	 // cleared.
	 activity.updateButtonState();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
