/*
 * Serializable holder for a code-scan trade result: bill id, time, amount, ticket number, type,
 * state and content, all plain strings with no methods.
 */
package com.jd.voucher.entity;

import java.io.Serializable;

/**
 * 扫码交易实体
 *
 */
@SuppressWarnings("unused")
public class CodeTradeResultEntity implements Serializable {

    private static final long serialVersionUID = 9215295091360208179L;

    public String billId;
	public String dateTime;
	public String amount;
	public String mealTicketNo;
	public String type;
	public String state;
	public String content;
}
