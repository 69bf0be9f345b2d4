// Stand-in for the push SDK's XGPushClickedResult (not served by any registry): a notification click.
package com.tencent.android.tpush;

public class XGPushClickedResult {
	/**
	 * Only the action type is carried here; the SDK's click result also gives the title and
	 * content.
	 */
	private final long actionType;

	XGPushClickedResult(long actionType) {
		this.actionType = actionType;
	}

	public long getActionType() {
		return actionType;
	}
}
