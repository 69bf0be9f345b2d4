/*
 * Logged-in user with id, name, auth token and four int permission flags; two methods each combine
 * a pair of flags, and a flag counts only when it equals exactly 1.
 */
package com.jd.voucher.entity;

import java.io.Serializable;

/**
 * 登录用户实体
 *
 */
@SuppressWarnings("unused")
public class RestaurantUser implements Serializable {

    private static final long serialVersionUID = -7071389962907416589L;

    public String id;
	public String name;
	public String authtoken;
	public int accessMemberTicket;	//是否有扫码查询权限
	public int accessScanCodePay;	//是否有现金验券权限
	
	public int scanpayAuthority;	//是否有代金券验证权限
	public int paycodeAuthority;	//是否有扫码交易权限
	
	/**
	 * 是否有代金券查询权限
	 * accessMemberTicket == 1 || accessScanCodePay == 1
	 */
	public boolean hasCodeAuth(){
	    // Example: accessMemberTicket 0 and accessScanCodePay 1 gives true; a value such as 2
	    // counts as no permission.
	    return 1 == accessMemberTicket || 1 == accessScanCodePay;
	}
	
	/**
	 * 是否有账单权限
	 * scanpayAuthority == 1 || paycodeAuthority == 1
	 */
	public boolean hasTradeAuth(){
        // True if either trade flag is exactly 1; both at 0 gives false.
        return 1 == scanpayAuthority || 1 == paycodeAuthority;
	}
}
