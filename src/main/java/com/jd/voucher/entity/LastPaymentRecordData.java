/*
 * Serializable wrapper around a list of PayRecordBean rows, which starts empty, so callers can add
 * to it without a null check unless it is reassigned.
 */
package com.jd.voucher.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 最近的交易记录数据
 *
 *
 */
public class LastPaymentRecordData implements Serializable {
 
    private static final long serialVersionUID = 1L;

    /** 交易记录列表 */
    public ArrayList<PayRecordBean> list = new ArrayList<>();

}
