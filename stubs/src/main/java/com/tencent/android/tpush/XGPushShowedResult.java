// Stand-in for the push SDK's XGPushShowedResult (not served by any registry): the app reads no member.
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
