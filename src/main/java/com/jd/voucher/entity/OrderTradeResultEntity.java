/*
 * Serializable holder for an order-number trade: amount, order and merchant numbers, consume time,
 * user, name, note and status, all kept as strings.
 */
package com.jd.voucher.entity;

import java.io.Serializable;

/**
 * 输入订单交易实体
 *
 */
@SuppressWarnings("unused")
public class OrderTradeResultEntity implements Serializable {

    private static final long serialVersionUID = 6104391872639483715L;
    
	public String amount;
	public String orderNumber;
	public String merchantNumber;
	public String consumeTime;
	public String user;
	public String name;
	public String note;
	public String status;
}
