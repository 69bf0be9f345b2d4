// Stand-in for the push SDK's XGPushTextMessage (not served by any registry): a received text message.
package com.tencent.android.tpush;

public class XGPushTextMessage {
	private final String content;
	private final String customContent;

	XGPushTextMessage(String content, String customContent) {
		this.content = content;
		this.customContent = customContent;
	}

	public String getContent() {
		return content;
	}

	public String getCustomContent() {
		return customContent;
	}
}
