/*
 * Runs on the UI thread and drives a scan loop with DecodeThread. It asks the camera for a preview
 * frame addressed to the decode thread's handler, and that handler replies with decode_succeeded
 * or decode_failed. A failure requests another frame, while a success hands the Result to
 * CaptureActivity and pauses the loop until restart_preview arrives. The State field gates
 * auto-focus and restarts. quitSynchronously stops the camera and the decode thread.
 */
package com.jd.voucher.barcode.decode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.jd.voucher.barcode.CaptureActivity;
import com.jd.voucher.barcode.camera.CameraManager;
import com.jd.voucher.barcode.view.ViewfinderResultPointCallback;

import java.util.Vector;

public final class CaptureHandler extends Handler {

   
    private final CaptureActivity activity;
    private final DecodeThread decodeThread;
    private State state;

    public CaptureHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet, boolean portrait) {
        this.activity = activity;
        decodeThread = new DecodeThread(activity, decodeFormats, characterSet,
            new ViewfinderResultPointCallback(activity.getViewfinderView()), portrait);
        decodeThread.start();
        // Starts as SUCCESS so the restartPreview call below passes its guard and begins the first
        // scan.
        state = State.SUCCESS;

        CameraManager.get().startPreview();

       
        restartPreview();
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case com.jd.voucher.R.id.auto_focus:
                // Re-arms auto-focus only while scanning, so the focus loop ends here after a
                // result or a quit.
                if (state == State.PREVIEW) {
                    CameraManager.get().requestAutoFocus(this);
                }
                break;
            case com.jd.voucher.R.id.launch_product_query:
                String url = (String) message.obj;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                activity.startActivity(intent);
                break;
            case com.jd.voucher.R.id.return_scan_result:
                activity.setResult(Activity.RESULT_OK, (Intent) message.obj);
                activity.finish();
                break;
            case com.jd.voucher.R.id.decode_succeeded:
                // Leaving PREVIEW stops further auto-focus and frame requests until
                // restart_preview arrives.
                state = State.SUCCESS;
                Bundle bundle = message.getData();
                if (bundle != null) {
                    Bitmap barcode = (Bitmap) bundle.getParcelable("barcode_bitmap");
                }
                activity.handleResult((Result) message.obj);
                break;
            case com.jd.voucher.R.id.decode_failed:
                state = State.PREVIEW;
                // Requests the next frame for the decode thread, keeping the loop going until a
                // frame decodes.
                CameraManager.get().requestPreviewFrame(decodeThread.getHandler());
                break;
            case com.jd.voucher.R.id.restart_preview:
                restartPreview();
                break;
        }
    }

    public final void quitSynchronously() {
        state = State.DONE;
        CameraManager.get().stopPreview();
        Message quit = Message.obtain(decodeThread.getHandler(), com.jd.voucher.R.id.quit);
        quit.sendToTarget();
        try {
            // Waits until the decode looper has quit. An interruption ends the wait early.
            decodeThread.join();
        } catch (InterruptedException e) { }

        // Drops results the decode thread posted before it quit, so none reach the activity
        // afterwards.
        removeMessages(com.jd.voucher.R.id.decode_succeeded);
        removeMessages(com.jd.voucher.R.id.decode_failed);
    }

    private void restartPreview() {
        // Acts only from SUCCESS, so a restart while already previewing doesn't start a second
        // chain of frame requests.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler());
            CameraManager.get().requestAutoFocus(this);
            activity.drawViewfinder();
        }
    }

}
