/*
 * Serializable holder for one cashback order row; all six fields, amounts and pay time included,
 * are strings with no parsing or checks.
 */
package com.jd.voucher.entity;

import java.io.Serializable;

/**
 * 代金券返现实体
 *
 */
@SuppressWarnings("unused")
public class CollectEntity implements Serializable {

    private static final long serialVersionUID = 6714042645482524252L;
    
	public String orderNo;		//订单号
	public String user;			//用户（消费者）
	public String amount;		//消费金额
	public String promotionAmount;	//优惠金额
	public String payMethod;	//支付方式
	public String payTime;		//支付时间
}
