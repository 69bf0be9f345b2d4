/*
 * Keeps one camera for the scan screens as a process-wide object. init creates it and get returns
 * it, or null before init. The order of calls is openDriver, then startPreview, then
 * requestPreviewFrame and requestAutoFocus for each frame or focus. stopPreview drops both
 * handlers and closeDriver releases the camera. Each request works once: its handler is kept only
 * until its callback fires, so the decode side must ask again for every frame.
 */
package com.jd.voucher.barcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.ResultPoint;
import com.jd.voucher.R;

import java.io.IOException;

/**
 * Drives the camera of the scan screens. Each requested preview frame goes to the decode handler as
 * R.id.decode (obj the frame bytes, arg1 and arg2 its width and height); each finished auto focus
 * goes back as R.id.auto_focus 1.5 s later, so focusing repeats while the preview runs.
 */
public final class CameraManager implements Camera.PreviewCallback, Camera.AutoFocusCallback {

    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

    /**
     * Replaced on every init call.
     */
    private static CameraManager cameraManager;

    private final Context context;
    private Camera camera;
    private boolean previewing;
    private int previewWidth;
    private int previewHeight;
    // size of the last luminance source, the space the decoded result points are in
    private int frameWidth;
    private int frameHeight;
    private Handler previewHandler;
    private Handler autoFocusHandler;

    private CameraManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        cameraManager = new CameraManager(context);
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder, boolean portrait) throws IOException {
        // The camera is opened only once; calling again while it is open changes neither the
        // holder nor the orientation.
        if (camera == null) {
            // Camera.open() opens the first back-facing camera and returns null when there is
            // none, which is turned into an IOException here.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            camera.setPreviewDisplay(holder);
            if (portrait) {
                // This turns only what is shown on screen. Preview frames keep the sensor's
                // landscape layout, so previewWidth and previewHeight stay as the camera reports
                // them.
                camera.setDisplayOrientation(90);
            }
            Camera.Size size = camera.getParameters().getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;
        }
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            previewing = false;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            // The handlers are dropped so that a callback still pending after the stop posts
            // nothing.
            previewHandler = null;
            autoFocusHandler = null;
            previewing = false;
        }
    }

    public void requestPreviewFrame(Handler handler) {
        if (camera != null && previewing) {
            previewHandler = handler;
            // The camera calls onPreviewFrame for the next frame only.
            camera.setOneShotPreviewCallback(this);
        }
    }

    public void requestAutoFocus(Handler handler) {
        if (camera != null && previewing) {
            autoFocusHandler = handler;
            camera.autoFocus(this);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (previewHandler != null) {
            previewHandler.obtainMessage(R.id.decode, previewWidth, previewHeight, data).sendToTarget();
            // Cleared so that a frame arriving without a new request is not sent.
            previewHandler = null;
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (autoFocusHandler != null) {
            autoFocusHandler.sendMessageDelayed(autoFocusHandler.obtainMessage(R.id.auto_focus, success),
                    AUTO_FOCUS_INTERVAL_MS);
            autoFocusHandler = null;
        }
    }

    /**
     * Maps points of the decoded frame onto the screen, which the preview fills.
     */
    public Point[] convertResultPoints(ResultPoint[] points) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Point[] result = new Point[points.length];
        for (int i = 0; i < points.length; i++) {
            // Scales by screen size over frame size: a point at x 320 in a 640-wide frame, on a
            // screen 1080 pixels wide, lands at x 540. buildLuminanceSource must already have run
            // for that frame, because frameWidth and frameHeight come from it.
            result[i] = new Point((int) (points[i].getX() * dm.widthPixels / frameWidth),
                    (int) (points[i].getY() * dm.heightPixels / frameHeight));
        }
        return result;
    }

    public CameraLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        frameWidth = width;
        frameHeight = height;
        return new CameraLuminanceSource(data, width, height);
    }
}
