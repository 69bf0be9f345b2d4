/*
 * Paged result of order-number trades: the fetched list, a separate showList for display, the
 * total amount, server time and Page info. Unlike the other record containers it is not
 * Serializable.
 */
package com.jd.voucher.entity;

import java.util.ArrayList;

/** 
 * 交易记录:输入订单号交易
 *
 */
public class PaymentCodeRecordsData
{
    /** 列表 */
    public ArrayList<PaymentCodeRecordBean> list = new ArrayList<PaymentCodeRecordBean>();
    
    /** 显示列表 */
    public ArrayList<PaymentCodeRecordBean> showList = new ArrayList<PaymentCodeRecordBean>();
    
    /** 总金额 **/
    public double totalAmount;
    
    public String serverTime;
    
    /** 分页信息 */
    public Page page;
}
