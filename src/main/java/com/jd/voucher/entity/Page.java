/*
 * Holds the total page count and item count of a paged list; both are 0 until set.
 */
package com.jd.voucher.entity;

import java.io.Serializable;

/**
 * 分页信息
 *
 */
public class Page implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** 总页数 */
    public int pageCount;

    /** 总条数 */
    public int totalCount;
}
