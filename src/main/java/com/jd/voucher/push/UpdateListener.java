/*
 * Lets a caller learn when a launch-time update check ends.
 */
package com.jd.voucher.push;

public interface UpdateListener {

    /**
     * 检查流程结束时回调
     */
    void onCancel();

}
