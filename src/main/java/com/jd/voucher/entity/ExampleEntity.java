/*
 * Serializable holder with a single public int, validateCount, and no methods.
 */
package com.jd.voucher.entity;

import java.io.Serializable;

/**
 * 范例实体
 *
 */
@SuppressWarnings("unused")
public class ExampleEntity implements Serializable {

    private static final long serialVersionUID = -5371125704976490033L;
    
    public int validateCount;
}
