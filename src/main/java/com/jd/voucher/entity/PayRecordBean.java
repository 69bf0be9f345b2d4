/*
 * One payment-code collection record kept as plain public fields; amount is a double and tradeTime
 * is a string.
 */
package com.jd.voucher.entity;

import java.io.Serializable;

/**
 * 交易记录单条数据:付款码收款
 *
 */
public class PayRecordBean implements Serializable
{
    private static final long serialVersionUID = 1L;

    public double amount;

    public String phone;

    public String name;

    public String email;

    public String jdPin;

    public String tradeTime;

    public String orderNumber;

    /**
     * The only getter; every other field is read directly.
     */
    public String getOrderNumber() {
        return orderNumber;
    }
}
