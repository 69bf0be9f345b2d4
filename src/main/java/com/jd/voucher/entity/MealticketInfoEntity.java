/*
 * Serializable holder for a voucher's name and number plus dateTime and mmid, the last two kept as
 * longs rather than strings.
 */
package com.jd.voucher.entity;

import java.io.Serializable;

/**
 * 代金券详情实体
 *
 */
@SuppressWarnings("unused")
public class MealticketInfoEntity implements Serializable {

    private static final long serialVersionUID = -8995497870324465927L;

    public String name;
	public String no;
	public long dateTime;
	public long mmid;
}
