/*
 * Serializable paged result of PayRecordBean rows with a total amount, a server time string and
 * Page info; the list starts empty while page starts null.
 */
package com.jd.voucher.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 交易记录数据
 *
 */
public class PaymentRecordData implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    /** 总金额 **/
    public double totalAmount;

    /** 数据列表 */
    public ArrayList<PayRecordBean> list = new ArrayList<PayRecordBean>();

    /** 分页信息 */
    public Page page;
    
    public String serverTime;
}
