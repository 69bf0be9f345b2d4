/*
 * Scan phases: PREVIEW while decoding, SUCCESS after a result, DONE after quitting.
 */
package com.jd.voucher.barcode.decode;

/**
 * States of the capture handler.
 */
enum State {
  PREVIEW, SUCCESS, DONE
}
