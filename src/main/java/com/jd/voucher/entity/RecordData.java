/*
 * Serializable page of verification records built from VerifyRecordBean rows. vrList holds the
 * rows as received and showList is a separate, initially empty list for display. Paging counters,
 * a summed amount and a date string sit beside them, each a public field that also has a getter
 * and setter.
 */
package com.jd.voucher.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecordData implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 显示列表 */
	public List<VerifyRecordBean> showList = new ArrayList<VerifyRecordBean>();
	
	public String dateTime;
	/**
	 * These paging values are stored as given; nothing here checks them against each other or
	 * against the list sizes.
	 */
	public int pageCount;
	public int pageNum;
	public int pageSize;
	/**
	 * Stored as given, not summed from the rows.
	 */
	public double sumAmount;
	public int totalCount;
	/**
	 * Has no initializer, so it is null until setVrList is called or the field is assigned.
	 */
	public List<VerifyRecordBean> vrList;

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
	 * Returns the same list object the field holds, so callers can modify it in place.
	 */
	public List<VerifyRecordBean> getVrList() {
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
	 * Stores the reference itself, so later changes to the passed list are visible here.
	 */
	public void setVrList(List<VerifyRecordBean> vrList) {
		this.vrList = vrList;
	}
}
