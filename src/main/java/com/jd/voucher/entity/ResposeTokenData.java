/*
 * Serializable holder for decoded token JSON: the token text, type, id, resId and the created and
 * modified dates as strings.
 */
package com.jd.voucher.entity;

import java.io.Serializable;

/**
 * 代金券token的pojo类 Json解码所需
 * 
 * 
 */
public class ResposeTokenData implements Serializable {

    public String token;
    
    public int type;
    
    public int id;
    
    public int resId;
    
    public String createdDate;
    
    public String modifiedDate;
    
}
