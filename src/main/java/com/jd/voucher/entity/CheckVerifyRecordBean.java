/*
 * Serializable record of one verification entry: amount, code, a resId, an int status and the
 * verification date and time as text, each held in a public field and also wrapped by a plain
 * getter and setter pair.
 */
package com.jd.voucher.entity;

import java.io.Serializable;

/**
 * 单个记录实体
 * 
 * 
 */
public class CheckVerifyRecordBean implements Serializable {

    /**
     * Explicit version id; changing it makes earlier serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    public double amount;
    public String code;
    public long resId;

    public int status;

    /**
     * Date and time are kept as two separate strings, stored exactly as given with no parsing or
     * format check.
     */
    public String verifyDate;   
    
    public String verifyTime;

    public double getAmount() {
        return amount;
    }

    public String getCode() {
        return code;
    }
    

    public long getResId() {
        return resId;
    }

    public int getStatus() {
        return status;
    }

    public String getVerifyDate() {
        return verifyDate;
    }


	public String getVerifyTime() {
		return verifyTime;
	}

	public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setResId(long resId) {
        this.resId = resId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVerifyDate(String verifyDate) {
        this.verifyDate = verifyDate;
    }

	public void setVerifyTime(String verifyTime) {
		this.verifyTime = verifyTime;
	}
}
