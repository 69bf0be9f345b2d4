/*
 * Background thread that owns the decoder. The constructor builds the ZXing hints once, and run()
 * gives the thread a looper with a DecodeHandler on it. A latch makes getHandler block until that
 * handler exists, so other threads can ask for it right after start().
 */
package com.jd.voucher.barcode.decode;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;
import com.jd.voucher.barcode.CaptureActivity;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * This thread does all the heavy lifting of decoding the images.
 */
final class DecodeThread extends Thread {

    private final CaptureActivity activity;
    private final Hashtable<DecodeHintType, Object> hints;
    private Handler handler;
    private final CountDownLatch handlerLatch;
    private boolean portrait;

    DecodeThread(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet, ResultPointCallback resultPointCallback, boolean portrait) {
        this.portrait = portrait;
        this.activity = activity;
        handlerLatch = new CountDownLatch(1);

        hints = new Hashtable<DecodeHintType, Object>(3);

        // With no formats given, scanning covers 1D, QR Code and Data Matrix.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = new Vector<BarcodeFormat>();
            decodeFormats.addAll(DecodeFormatManager.ONE_D_FORMATS);
            decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
            decodeFormats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
        }

        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);

        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }

        // Lets the reader report candidate points, which CaptureHandler wires to the viewfinder.
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
    }

    final Handler getHandler() {
        try {
            handlerLatch.await();
        } catch (InterruptedException ie) {
        }
        // Still null if the wait was interrupted before run() created the handler.
        return handler;
    }

    @Override
    public final void run() {
        Looper.prepare();
        // Created after Looper.prepare() on this thread, so the handler binds to this looper and
        // decoding runs here rather than on the UI thread.
        handler = new DecodeHandler(activity, hints, this.portrait);
        handlerLatch.countDown();
        Looper.loop();
    }
}
