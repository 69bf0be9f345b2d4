/*
 * Wraps a refund status string and answers whether it means success, failure or processing by
 * exact comparison with three constant codes.
 */
package com.jd.voucher.entity;

import java.io.Serializable;

/**
 * 退款实体
 *
 */
public class RefundResultEntity implements Serializable {

    private static final long serialVersionUID = -2661344011846826834L;
    
    private static final String REFUND_SUCCESS = "0";
    private static final String REFUND_FAIL = "1";
    private static final String REFUND_PROCESSING = "2";

    /**
     * Null or any value outside the three codes makes all three checks return false.
     */
    public String status;

    /**
     * 是否退款成功
     */
    public boolean hasRefundSuccess() {
        // The constant is on the left of equals, so a null status yields false instead of
        // throwing.
        return REFUND_SUCCESS.equals(status);
    }

    /**
     * 是否退款失败
     */
    public boolean hasRefundFail() {
        return REFUND_FAIL.equals(status);
    }
    
    /**
     * 是否退款处理中
     */
    public boolean hasRefundProcessing(){
    	return REFUND_PROCESSING.equals(status);
    }
}
