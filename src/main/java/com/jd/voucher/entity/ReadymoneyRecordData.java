/*
 * Serializable page of cash voucher verification records. vrList holds the rows as received, while
 * showList is a separate, initially empty list for display. Paging counters, a summed amount and a
 * date string sit beside them, each reachable as a public field or through a getter and setter
 * pair.
 */
package com.jd.voucher.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *  现金验券记录 保存数据
 * 
 * 
 */
public class ReadymoneyRecordData implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 显示列表 */
    public List<CheckVerifyRecordBean> showList = new ArrayList<CheckVerifyRecordBean>();

    public String dateTime;
    /**
     * pageCount, pageNum, pageSize and totalCount are stored as given; nothing here checks that
     * they agree with each other or with the size of vrList.
     */
    public int pageCount;
    public int pageNum;
    public int pageSize;
    /**
     * Stored as given, not computed from the rows in vrList.
     */
    public double sumAmount;
    public int totalCount;
    /**
     * Unlike showList it has no initializer, so it stays null until set and must be checked before
     * iterating.
     */
    public List<CheckVerifyRecordBean> vrList;

    public String getDateTime() {
        return dateTime;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public double getSumAmount() {
        return sumAmount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller show up in this object.
     */
    public List<CheckVerifyRecordBean> getVrList() {
        return vrList;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSumAmount(double sumAmount) {
        this.sumAmount = sumAmount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Keeps the caller's list reference rather than copying it.
     */
    public void setVrList(List<CheckVerifyRecordBean> vrList) {
        this.vrList = vrList;
    }
}
