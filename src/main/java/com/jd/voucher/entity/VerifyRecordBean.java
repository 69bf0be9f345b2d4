/*
 * Serializable record of one verified entry with code, msId, msName, quantify, resId, status,
 * supply price and verification date and time, each a public field also wrapped by a getter and
 * setter.
 */
package com.jd.voucher.entity;

import java.io.Serializable;

/**
 * 单个记录实体
 * 
 * 
 */
public class VerifyRecordBean implements Serializable {

	private static final long serialVersionUID = 1L;
	public String code;
	public long msId;
	public String msName;
	/**
	 * A whole count kept as an int; nothing here checks its sign.
	 */
	public int quantify;
	public long resId;
	public int status;
	/**
	 * A double, so sums of many prices can carry binary rounding error.
	 */
	public double supplyPrice;
	public String verifyDate;

	public String getCode() {
		return code;
	}

	public long getMsId() {
		return msId;
	}

	public String getMsName() {
		return msName;
	}

	public int getQuantify() {
		return quantify;
	}

	public long getResId() {
		return resId;
	}

	public int getStatus() {
		return status;
	}

	public double getSupplyPrice() {
		return supplyPrice;
	}

	public String getVerifyDate() {
		return verifyDate;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMsId(long msId) {
		this.msId = msId;
	}

	public void setMsName(String msName) {
		this.msName = msName;
	}

	public void setQuantify(int quantify) {
		this.quantify = quantify;
	}

	public void setResId(long resId) {
		this.resId = resId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setSupplyPrice(double supplyPrice) {
		this.supplyPrice = supplyPrice;
	}

	public void setVerifyDate(String verifyDate) {
		this.verifyDate = verifyDate;
	}

	/**
	 * An ordinary field like the others despite sitting below the accessors; it starts null and
	 * holds time apart from verifyDate as a plain string.
	 */
	public String verifyTime;
	
	public String getVerifyTime() {
		return verifyTime;
	}

	public void setVerifyTime(String verifyTime) {
		this.verifyTime = verifyTime;
	}
}
