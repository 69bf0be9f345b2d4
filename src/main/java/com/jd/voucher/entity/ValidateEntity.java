/*
 * Serializable holder for cash voucher validation: a type code and number as input, plus price,
 * success and fail counts and a name.
 */
package com.jd.voucher.entity;

import java.io.Serializable;

/**
 * 现金验券实体
 *
 */
@SuppressWarnings("unused")
public class ValidateEntity implements Serializable {

    private static final long serialVersionUID = -2712731651464458494L;
    
    /* 0快餐券 1现金兑换券 2子母券 3子券 */
    public int type;
    /* 兑换码 入参 */
    public String no;
    /**
     * Counts here are ints, unlike the string counts in CodeRefundResultEntity.
     */
    public double price;
    public int successcount;
    public int failcount;
    public String name;
}
