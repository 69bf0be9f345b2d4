/*
 * A custom view inflated from layout XML that holds the viewfinder colours, a result bitmap and
 * the candidate points gathered during decoding. The constructor resolves the mask, result and
 * frame colours from resources once. drawViewfinder and clearResultBitmap both drop the result
 * bitmap and call invalidate() to schedule a redraw. addPossibleResultPoint is fed by
 * ViewfinderResultPointCallback.
 */
package com.jd.voucher.barcode.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.Collection;
import java.util.HashSet;

/**
 * 实现一个取景器的区域
 */
public final class ViewfinderView extends View {

    private final Paint paint;  
    private final int maskColor;  
    private final int resultColor;  
    private final int frameColor;
     private Bitmap resultBitmap;  
    private Collection<ResultPoint> possibleResultPoints;

    // This constructor is used when the class is built from an XML resource.  
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        Resources resources = getResources();
        maskColor = resources.getColor(com.jd.voucher.R.color.viewfinder_mask);
        resultColor = resources.getColor(com.jd.voucher.R.color.result_view);
        frameColor = resources.getColor(com.jd.voucher.R.color.viewfinder_frame);
        // A HashSet, so a point equal to one already held is kept only once. 5 is just the initial
        // capacity.
        possibleResultPoints = new HashSet<ResultPoint>(5);
    }

    public final void setResultPoints(Point[] points) {
    }
     @Override
    public final void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
    }
     public final void clearResultBitmap() {
        resultBitmap = null;
        invalidate();
    }
    public final void drawViewfinder() {
        resultBitmap = null;
        invalidate();
    }
    public final void addPossibleResultPoint(ResultPoint resultPoint) {
        possibleResultPoints.add(resultPoint);
    }
}
