/*
 * Passes each candidate point that ZXing reports during decoding to the ViewfinderView, which
 * collects it. It runs on the decode thread, where the reader holds this callback as a hint.
 */
package com.jd.voucher.barcode.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * A {@link ResultPointCallback} which forwards events to a {@link ViewfinderView}.
 */
public final class ViewfinderResultPointCallback implements ResultPointCallback {

    private final ViewfinderView viewfinder;

    public ViewfinderResultPointCallback(ViewfinderView viewfinder) {
        this.viewfinder = viewfinder;
    }

    @Override
    public final void foundPossibleResultPoint(ResultPoint point) {
        viewfinder.addPossibleResultPoint(point);
    }
}
