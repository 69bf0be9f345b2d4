/*
 * Runs on DecodeThread's looper and decodes one camera frame per decode message, which carries the
 * frame bytes in obj, the width in arg1 and the height in arg2. The outcome goes to the activity's
 * scan handler in one of two ways. On success it sends decode_succeeded with the Result and the
 * frame as a bitmap. On failure it sends decode_failed, which makes CaptureHandler request the
 * next frame. A quit message ends the looper.
 */
package com.jd.voucher.barcode.decode;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.jd.voucher.barcode.CaptureActivity;
import com.jd.voucher.barcode.camera.CameraLuminanceSource;
import com.jd.voucher.barcode.camera.CameraManager;

import java.util.Hashtable;

/**
 * Decodes preview frames and reports the result to the capture activity's handler.
 */
final class DecodeHandler extends Handler {
    private static final String TAG = DecodeHandler.class.getSimpleName();
    private final CaptureActivity activity;
    private final MultiFormatReader reader;
    // every other frame is rotated by 90 degrees before decoding
    private boolean rotate = true;
    private boolean portrait;

    DecodeHandler(CaptureActivity activity, Hashtable<DecodeHintType, Object> hints, boolean portrait) {
        this.portrait = portrait;
        reader = new MultiFormatReader();
        reader.setHints(hints);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case com.jd.voucher.R.id.decode:
                CameraLuminanceSource source;
                byte[] data = (byte[]) message.obj;
                int width = message.arg1;
                int height = message.arg2;

                long start = System.currentTimeMillis();
                byte[] rotatedData = data;
                if(rotate) {
                  // Rotation puts pixel (x, y) of a width×height frame at row x, column height-1-y
                  // of an image that is height pixels wide. For example, with width 4 and height 2
                  // the top-left pixel at index 0 lands at index 1, which is the right end of the
                  // first row, so this is a clockwise quarter turn.
                  rotatedData = new byte[data.length];
                    for (int y = 0; y < height; y++) {
                        for (int x = 0; x < width; x++) {
                            rotatedData[x * height + height - y - 1] = data[x + y * width];
                        }
                    }
                    // Flipping the flag here and in the else branch makes rotation alternate frame
                    // by frame.
                    rotate = false;
                } else {
                	rotate = true;
                }
                
               int realWidth = width;
               int realHeight = height;
               // a rotated frame stands on its short side, an unrotated one lies on its long side
               if (rotatedData != data) {
                	// For example, a 640×480 frame is described as 480 wide and 640 tall after
                	// rotation, matching the new layout, and stays 640×480 otherwise.
                	realWidth = width > height ? height : width;
                	realHeight = width > height ? width : height;
                }  else {
                	realWidth = width > height ? width : height;
                	realHeight = width > height ? height : width;
                }
               
               data = rotatedData;

                source = CameraManager.get().buildLuminanceSource(data, realWidth, realHeight);
                Result rawResult = null;
                try {
                    BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));

                    // decodeWithState reuses the readers prepared by setHints in the constructor
                    // instead of rebuilding them for each frame.
                    rawResult = reader.decodeWithState(bitmap);
                } catch (Exception re) {
                	  // no barcode in this frame
                } finally {
                	  // Clears per-decode state in the readers so nothing carries over to the next
                	  // frame, whether decoding succeeded or threw.
                	  reader.reset();
                }

                if (rawResult != null) {
                    long end = System.currentTimeMillis();
                    Log.d(TAG, "Found barcode (" + (end - start) + " ms):\n" + rawResult.toString());
                    Message succeeded = Message.obtain(activity.getScanHandler(), com.jd.voucher.R.id.decode_succeeded, rawResult);
                    Bundle bundle = new Bundle();
                    // Stored under "barcode_bitmap", the key CaptureHandler reads for
                    // decode_succeeded.
                    bundle.putParcelable("barcode_bitmap", source.toBitmap());
                    succeeded.setData(bundle);
                    succeeded.sendToTarget();
                } else {
                    Message.obtain(activity.getScanHandler(), com.jd.voucher.R.id.decode_failed).sendToTarget();
                }
                break;
            case com.jd.voucher.R.id.quit:
                // Stopping this looper lets DecodeThread.run return, which is what
                // quitSynchronously joins on.
                Looper.myLooper().quit();
                break;
            default:
                break;
        }
    }
}
