/*
 * Serializable row for one order-number trade, with the amount as a double and the phone, order
 * number and trade time as strings.
 */
package com.jd.voucher.entity;

import java.io.Serializable;

/**
 * 交易记录单条数据:输入订单号交易
 *
 */
public class PaymentCodeRecordBean implements Serializable
{

    private static final long serialVersionUID = -4952531703330485714L;

    public double amount;

    public String phone;

    public String orderNumber;

    public String tradeTime;

}
