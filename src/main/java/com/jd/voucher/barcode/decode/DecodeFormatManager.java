/*
 * Holds fixed EnumSets of one-dimensional, QR and Data Matrix formats as separate groups, so a
 * caller can combine the groups it wants.
 */
package com.jd.voucher.barcode.decode;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.EnumSet;

/**
 * The barcode formats DecodeThread decodes when it is given none.
 */
final class DecodeFormatManager {

    /**
     * Linear codes only; no two-dimensional format is in this group.
     */
    static final Collection<BarcodeFormat> ONE_D_FORMATS = EnumSet.of(BarcodeFormat.UPC_A,
            BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.CODABAR,
            BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.ITF);

    static final Collection<BarcodeFormat> QR_CODE_FORMATS = EnumSet.of(BarcodeFormat.QR_CODE);

    static final Collection<BarcodeFormat> DATA_MATRIX_FORMATS = EnumSet.of(BarcodeFormat.DATA_MATRIX);
}
