/*
 * MerchantCodeHandler switches mode to AMOUNTCODE when it shows an amount-specific code.
 */
package com.jd.voucher.ui.activity;

/**
 * 判断是商户码还是金额码
 */
public enum QrCodeType {
	MERCHANTCODE, AMOUNTCODE
}
