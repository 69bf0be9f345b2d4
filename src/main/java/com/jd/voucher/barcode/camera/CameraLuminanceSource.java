/*
 * Gives ZXing the luminance of a camera preview frame without any conversion. It reads one byte
 * per pixel, row after row, straight from the frame array.
 */
package com.jd.voucher.barcode.camera;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * The whole preview frame as luminance: its first width * height bytes, the Y plane.
 */
public final class CameraLuminanceSource extends LuminanceSource {

    private final byte[] yuvData;

    public CameraLuminanceSource(byte[] yuvData, int width, int height) {
        super(width, height);
        this.yuvData = yuvData;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        int width = getWidth();
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        // Row y starts at byte y * width, so with width 640 row 2 starts at byte 1280. The
        // caller's array is reused when it is long enough.
        System.arraycopy(yuvData, y * width, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        int area = getWidth() * getHeight();
        if (yuvData.length == area) {
            // The array itself is returned, not a copy, so callers must not change it.
            return yuvData;
        }
        byte[] matrix = new byte[area];
        System.arraycopy(yuvData, 0, matrix, 0, area);
        return matrix;
    }

    /**
     * The frame as a greyscale bitmap.
     */
    public Bitmap toBitmap() {
        int[] pixels = new int[getWidth() * getHeight()];
        for (int i = 0; i < pixels.length; i++) {
            // Each byte is made unsigned and repeated into red, green and blue, so 0x80 gives
            // 0xFF808080.
            pixels[i] = 0xFF000000 | (yuvData[i] & 0xff) * 0x010101;
        }
        return Bitmap.createBitmap(pixels, getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
    }
}
