/*
 * Runs the scanner screens (payment collection, voucher validation and refund lookup) with the
 * camera and surface replaced by Robolectric shadows. A code reaches a screen either typed into
 * its manual input and sent with the search key, or drawn as a QR image into a synthetic preview
 * frame handed to the camera callback once CameraManager has asked for a frame. Results are read
 * back from the message dialog's visible texts or from the next screen the scanner starts, whose
 * intent is then launched to check the shown fields.
 */
package com.jd.voucher.barcode;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jd.voucher.AppTestBase;
import com.jd.voucher.BaseApplication;
import com.jd.voucher.R;
import com.jd.voucher.barcode.camera.CameraManager;
import com.jd.voucher.ui.activity.CollectMoneyActivity;
import com.jd.voucher.ui.activity.CollectResultActivity;
import com.jd.voucher.ui.activity.LoginActivity;
import com.jd.voucher.ui.activity.QueryRefundInfoActivity;
import com.jd.voucher.ui.widget.MessageDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScanScreensTest extends AppTestBase {

	@Before
	public void knowTheBeep() {
		// Every data source gets a 200 ms duration and no preparation delay, so the beep the scan
		// screens load can be prepared under ShadowMediaPlayer.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(200, 0);
			}
		});
	}

	/** The host shows the preview surface: the screen's surface callback runs, as on a device. */
	private static void showSurface(CaptureActivity activity) {
		// The fake holder keeps the callbacks the screen added; copying them to an array lets a
		// callback change the list without breaking the loop.
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) activity.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
			callback.surfaceCreated(holder);
		}
	}

	/** A 640 x 480 preview frame with the code's QR image in its middle; blank for no code. */
	private static byte[] frame(String code) throws Exception {
		// A 480 x 480 QR bitmap fills rows 0-479 and columns 80-559, centred in the 640-pixel
		// width.
		BitMatrix qr = code == null ? null : new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 480, 480);
		// 640 * 480 * 3 / 2 = 460800 bytes, a YUV 4:2:0 frame: the first 307200 bytes hold one
		// luminance value per pixel, and the chroma bytes after them stay 0.
		byte[] frame = new byte[640 * 480 * 3 / 2];
		for (int y = 0; y < 480; y++) {
			for (int x = 0; x < 640; x++) {
				// Dark modules become 0 and everything else 255, so a null code gives a blank
				// white frame with nothing to decode.
				frame[y * 640 + x] = (byte) (qr != null && x >= 80 && x < 560 && qr.get(x - 80, y) ? 0 : 255);
			}
		}
		return frame;
	}

	/** The camera hands the frame over once the scanner has asked for the next one. */
	private static void preview(byte[] frame) throws Exception {
		// Both fields are private, so reflection reads them: previewHandler is waited for, and
		// camera's shadow delivers the frame.
		Field camera = CameraManager.class.getDeclaredField("camera");
		Field asked = CameraManager.class.getDeclaredField("previewHandler");
		camera.setAccessible(true);
		asked.setAccessible(true);
		waitFor(() -> asked.get(CameraManager.get()) != null);
		// invokePreviewCallback runs the callback registered on the camera with these bytes.
		shadowOf((Camera) camera.get(CameraManager.get())).invokePreviewCallback(frame);
	}

	/** Switches to manual input, types the code and presses the keyboard's search key. */
	private static void typeCode(CaptureActivity activity, String code) {
		// The surface comes first, as on a device; then btn_more opens the manual input.
		showSurface(activity);
		activity.findViewById(R.id.btn_more).performClick();
		EditText input = (EditText) activity.findViewById(R.id.code_input);
		input.setText(code);
		// IME_ACTION_SEARCH fires the editor action the screen listens for, which submits the
		// code.
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	@Test
	public void collectMoneyByTypedPaymentCode() throws Exception {
		login("shop01", "123456");
		CollectMoneyActivity money = launch(CollectMoneyActivity.class, new Intent());
		((EditText) money.findViewById(R.id.cash_amount)).setText("12.5");
		// The result screen later shows the amount typed here as 12.50元.
		money.findViewById(R.id.buy_cash_code_btn).performClick();
		Intent scan = nextStarted(money);
		assertEquals(CollectActivity.class.getName(), scan.getComponent().getClassName());

		final CollectActivity collect = launch(CollectActivity.class, scan);
		typeCode(collect, "288800000001");
		final Intent[] result = new Intent[1];
		// The collect request answers asynchronously, and its result starts CollectResultActivity.
		waitFor(() -> (result[0] = nextStarted(collect)) != null);
		CollectResultActivity shown = launch(CollectResultActivity.class, result[0]);
		assertEquals("12.50元", ((TextView) shown.findViewById(R.id.tv_collect_result_amount)).getText().toString());
		// The serial number comes from the server's answer for this payment code.
		assertEquals("700000000016", ((TextView) shown.findViewById(R.id.tv_collect_result_serial_number)).getText().toString());
	}

	/** The views the latest dialog shows: its texts, its button last. */
	private static List<TextView> dialogViews() {
		List<TextView> views = new ArrayList<TextView>();
		collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), views);
		return views;
	}

	private static void collect(View view, List<TextView> views) {
		// Only VISIBLE TextViews are kept, in tree order; buttons are TextViews too, so in this
		// layout the dialog's button comes last.
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			views.add((TextView) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), views);
			}
		}
	}

	/** Waits for the result dialog, gives its texts joined by "|" and presses its button, as the user goes on. */
	private static String readDialogAndPressOk() throws Exception {
		// Only the app's MessageDialog counts, not another dialog that may still be the latest.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog && ShadowDialog.getLatestDialog().isShowing());
		StringBuilder text = new StringBuilder();
		for (TextView view : dialogViews()) {
			text.append(view.getText()).append('|');
		}
		// The last collected view is the button, and clicking it must dismiss the dialog.
		dialogViews().get(dialogViews().size() - 1).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		return text.toString();
	}

	@Test
	public void validateTypedVoucherOnceOnly() throws Exception {
		login("shop01", "123456");
		ValidateActivity validate = launch(ValidateActivity.class, new Intent());
		typeCode(validate, "800000000001");
		// Texts in order: title, voucher name and price, the count line, then the button.
		assertEquals("验证完成|双人午餐券 58元|成功1张，失败0张|确定|", readDialogAndPressOk());
		EditText input = (EditText) validate.findViewById(R.id.code_input);
		// Typing the used code again gives scan_invalide_voucher and 800000000009 gives
		// scan_invalide_mt_locked, each in a failure dialog.
		for (String[] again : new String[][] {{"800000000001", validate.getString(R.string.scan_invalide_voucher)},
				{"800000000009", validate.getString(R.string.scan_invalide_mt_locked)}}) {
			input.setText(again[0]);
			input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
			assertEquals("验证失败|" + again[1] + "|确定|", readDialogAndPressOk());
		}

		// back to the camera: its first frame, which the decoder turns, shows the voucher
		validate.findViewById(R.id.cancel_btn).performClick();
		preview(frame("800000000002"));
		assertEquals("验证完成|单人早餐券 15元|成功1张，失败0张|确定|", readDialogAndPressOk());

		// a closed screen lets go: it leaves the screen list and frees its beep
		ActivityController<ValidateActivity> closing = Robolectric.buildActivity(ValidateActivity.class, new Intent()).setup();
		Field beep = CaptureActivity.class.getDeclaredField("beepPlayer");
		beep.setAccessible(true);
		// Read before destroy so the same player can be checked afterwards; END is the state
		// release() puts a MediaPlayer in.
		MediaPlayer player = (MediaPlayer) beep.get(closing.get());
		closing.pause().stop().destroy();
		assertFalse(BaseApplication.activities.contains(closing.get()));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void refundOrderScannedByCamera() throws Exception {
		login("shop01", "123456");
		final ScanCodeRefundActivity scan = launch(ScanCodeRefundActivity.class, new Intent());
		showSurface(scan);
		// the first frame shows no code yet; the next, which the decoder reads unturned, shows the order's code
		preview(frame(null));
		preview(frame("700000000001"));
		final Intent[] found = new Intent[1];
		waitFor(() -> (found[0] = nextStarted(scan)) != null);
		// The same order is looked up twice: the first cancel is expected to succeed and the
		// second to fail, each shown as a toast after the confirm dialog.
		for (String answer : new String[] {"撤单成功", "撤单失败"}) {
			QueryRefundInfoActivity info = launch(QueryRefundInfoActivity.class, found[0]);
			assertEquals("700000000001", ((TextView) info.findViewById(R.id.tv_collect_result_serial_number)).getText().toString());
			info.findViewById(R.id.cancel_btn).performClick();
			// Cancel asks for confirmation first; OK sends the refund request.
			ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok_btn).performClick();
			waitFor(() -> answer.equals(ShadowToast.getTextOfLatestToast()));
		}
	}

	@Test
	public void collectRefusalShowsReasonAndStaleTokenLogsOut() throws Exception {
		login("shop01", "123456");
		// The amount comes as the 'amount' extra; 288800000002 is refused, with 余额不足 shown as the
		// reason.
		final CollectActivity collect = launch(CollectActivity.class, new Intent().putExtra("amount", "50"));
		typeCode(collect, "288800000002");
		assertEquals("验证失败|余额不足|确定|", readDialogAndPressOk());
		// With a stale token the resubmitted code is answered with the relogin code: the screen
		// finishes, opens LoginActivity and clears currentUser.
		BaseApplication.instance.currentUser.authtoken = "stale";
		((EditText) collect.findViewById(R.id.code_input)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = nextStarted(collect)) != null);
		assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
		assertTrue(collect.isFinishing());
		assertNull(BaseApplication.instance.currentUser);
	}
}
