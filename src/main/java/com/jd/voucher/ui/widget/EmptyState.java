/*
 * NONE hides everything; the two error states also show the reload button.
 */
package com.jd.voucher.ui.widget;

/**
 * CommonEmptyView 的状态
 */
public enum EmptyState {
	NONE, NO_RECORDS, NETWORK_ERROR, SERVER_ERROR
}
