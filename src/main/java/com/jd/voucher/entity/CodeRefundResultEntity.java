/*
 * Serializable holder for one refund result; every field, prices and success and fail counts
 * included, is a String, and the class has no behaviour of its own.
 */
package com.jd.voucher.entity;

import java.io.Serializable;

/**
 * 退款实体
 *
 */
@SuppressWarnings("unused")
public class CodeRefundResultEntity implements Serializable {

    private static final long serialVersionUID = -5208019630815499367L;
    
	public String name;
	public String price;
	public String marketPrice;
	public String code;
	public String mmid;
	public String result;
	public String type;
	public String companyId;
	/**
	 * Counts arrive as text, so callers must parse them before any arithmetic.
	 */
	public String successcount;
	public String failcount;
}
