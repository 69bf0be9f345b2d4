/*
 * Serializable result of an upgrade check: whether an update is needed or forced, the version
 * code, a description and the download URL.
 */
package com.jd.voucher.entity;

import java.io.Serializable;

/**
 * 升级实体
 *
 */
@SuppressWarnings("unused")
public class UpdateVersionEntity implements Serializable {

    private static final long serialVersionUID = -7026774411856472518L;
    
	public boolean need;
	public boolean required;	//是否强制更新
	public int versionCode;
	public String description;
	public String downloadUrl;
	
	@Override
	public String toString() {
		// Prints only need and versionCode, e.g. "need:true | versionCode:12"; the other fields
		// are left out.
		return "need:"+need+" | versionCode:"+versionCode;
	}
}
