/*
 * Reads a voucher code either by camera scan or by typing, and hands the text to a subclass
 * through submitCode. In scan mode the camera opens once a preview surface exists, and a
 * CaptureHandler is created; its decoded Result comes back through handleResult. handleResult
 * checks the logged-in user's token, submits the text, then shrinks the preview toward the code,
 * beeps and vibrates. The more, back and cancel controls switch between scan and manual mode,
 * closing or reopening the camera and the decode handler. Subclass callbacks report outcomes
 * through showResult, showSuccess and dismissProgress, and the dialog button (ResumeClickListener)
 * restarts scanning. onPause always tears the camera and decode handler down, and onResume or
 * surfaceCreated rebuilds them.
 */
package com.jd.voucher.barcode;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.jd.voucher.BaseApplication;
import com.jd.voucher.R;
import com.jd.voucher.barcode.camera.CameraManager;
import com.jd.voucher.barcode.decode.CaptureHandler;
import com.jd.voucher.barcode.view.ViewfinderView;
import com.jd.voucher.entity.RestaurantUser;
import com.jd.voucher.ui.activity.LoginActivity;
import com.jd.voucher.ui.widget.MessageDialog;
import com.jd.voucher.util.ConfigStore;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * Subclasses must implement submitCode, and may override getLayoutId and isRefundMode.
 * isRefundMode changes how the camera, the dialog and the decode handler are set up.
 */
public abstract class CaptureActivity extends Activity implements
		SurfaceHolder.Callback,View.OnClickListener {

	/**
	 * True between surfaceCreated and surfaceDestroyed. It decides whether the camera can open at
	 * once or must wait for the surface callback.
	 */
	private boolean hasSurface;
	/**
	 * Passed, with characterSet, to each new CaptureHandler, and reset to null after every camera
	 * setup.
	 */
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	/**
	 * Built on first use and reused, so each later showDialog call overwrites its title, text,
	 * button and success state.
	 */
	private MessageDialog messageDialog;

	/**
	 * Recomputed on every resume and every switch back to scanning: it is true only while the
	 * ringer is in normal mode.
	 */
	private boolean playBeep;
	private boolean vibrate;
	private ViewfinderView viewfinderView;
	/**
	 * Null whenever the camera is closed or failed to open, so every user checks it before sending
	 * messages. It is package-private so the listener classes can reach it.
	 */
	CaptureHandler scanHandler;
	protected View moreButton;
	private View backButton;
	private ImageView toggleImage;

	// 手动输入区域，手动、自动切换时使用
	private ViewGroup manualInputArea;
	private ViewGroup container;
	private Button clearButton;
	private TextView cancelBtn;
	// 手动输入框，需要初始化为可输入状态。手动输入模式下接收键盘事件
	protected EditText codeInput;
	ViewGroup scanPreview;
	private ViewGroup topLayout;
	private ViewGroup scanAnimal;
	ImageView scanAnimalImage;
	TranslateAnimation scanAnimation;
	private ProgressDialog progressDialog;
	private TextView scanTip;
	/**
	 * Read by onSaveInstanceState to record whether it was showing. DismissPopupListener and
	 * message 1 of the handler dismiss it.
	 */
	PopupWindow popupWindow = null;
	protected boolean resultPending = false;

	//  用于弹框时的恢复
	private boolean isError = false;

	/**
	 * Saved with isError into the instance state, and replayed as a result dialog by
	 * ShowMessageTask after a restore.
	 */
	private String message = "";

	// 是否手动输入，默认否（自动扫码）
	protected boolean manualInputMode = false;
	/**
	 * Created by onResume only in manual mode, and cancelled and cleared in onPause, so each
	 * resume gets a fresh timer.
	 */
	private Timer focusTimer;
	// 消费金额
	protected String amount = "";
	/**
	 * Main-thread handler for two messages: message 2 restarts scanning after a failed submit, and
	 * message 1 dismisses the popup.
	 */
	protected Handler handler = new PreviewHandler(this);

	/**
	 * Manipulates the camera.
	 * 
	 * @param surfaceHolder
	 * @return false, after a toast, when the camera cannot be opened; the code can still be typed
	 */
	private boolean initCamera(SurfaceHolder surfaceHolder) {
		// IOException and RuntimeException from opening the driver both fall through to the same
		// toast. The false result lets callers skip creating a CaptureHandler without a camera.
		try {
			CameraManager.get().openDriver(surfaceHolder, isRefundMode());
			return true;
		} catch (IOException e) {
		} catch (RuntimeException e) {
		}
		Toast.makeText(this, "无法打开相机，请手动输入", Toast.LENGTH_LONG).show();
		return false;
	}

	/**
	 * 弹出消息提示框
	 * @param success
	 *            消息类型，成功或者失败
	 * @param title
	 *            提示标题
	 * @param text
	 *            主要内容，通常为消息内容
	 * @param sub
	 *            次要内容
	 * @param lis
	 *            当弹框消失时的事件动作
	 * @param btn
	 *            按钮文字
	 */
	private void showDialog(boolean success, String title, String text,
			String sub, View.OnClickListener lis, String btn) {

		// The dialog is not cancelable, so only its button, usually resumeClickListener, or
		// dismissDialog closes it.
		if (messageDialog == null) {
			messageDialog = new MessageDialog(this, isRefundMode());
			messageDialog.setCancelable(false);
		}
		messageDialog.setTitleText(title);
		messageDialog.setContentText(text);
		messageDialog.setSubText(sub);
		messageDialog.setSuccess(success);
		messageDialog.setButton(btn, lis);
		messageDialog.show();
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
		// Uses the decor view's window token, so the keyboard hides whichever view currently holds
		// focus.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	final void showKeyboard() {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
		if (codeInput != null) {
			imm.showSoftInput(codeInput, 0);
		}
	}

	/**
	 * 登出处理
	 */
	final void logout() {
		// Clears both saved credentials and the in-memory user before opening the login screen.
		// logoutAll, by contrast, keeps the saved user name.
		ConfigStore.removeConfig("user_name", this);
		ConfigStore.removeConfig("password", this);
		((BaseApplication) getApplication()).currentUser = null;
		Intent i = new Intent();
		i.setClass(this, LoginActivity.class);
		startActivity(i);
		finish();
	}

	/**
	 * 数据提交中的进度框，处理时显示，处理完毕隐藏
	 */
	final void showProgress() {
		// Created once and not cancelable. Every path that shows it must reach dismissProgress:
		// the token-check failure here, or the subclass's network callback.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getString(R.string.scan_in_progress_tip));
			progressDialog.setCancelable(false);
		}
		progressDialog.show();
	}

	/**
	 * 扫描成功的提示音
	 */
	private MediaPlayer beepPlayer;
	private void initBeep() {

		// Builds the player once, and only when beeping is allowed, so silent or vibrate ringer
		// modes never allocate it.
		if (playBeep && beepPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			beepPlayer = new MediaPlayer();
			beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// The completion listener rewinds to position 0, so each later start() replays the
			// beep from the beginning.
			beepPlayer.setOnCompletionListener(beepCompletionListener);
			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				beepPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				// The asset descriptor can be closed once setDataSource has taken the file
				// descriptor, offset and length.
				file.close();
				beepPlayer.setVolume(0.1f, 0.1f);
				beepPlayer.prepare();
			} catch (IOException e) {
				// A failed setup leaves the player null, and handleResult then skips the beep.
				beepPlayer = null;
			}
		}
	}

	/**
	 * 激活扫码状态，会重新初始化相机，播放器等。如果是手工输入状态，会停止相机，播放器等， 并获得踢焦点，显示键盘等
	 */
	private void toggleScan() {

		// 回到扫码状态
		if (manualInputMode) {
			// 隐藏键盘
			hideKeyboard();
			// 修改界面显示，手动转自动，图片为自动的
			toggleImage.setImageResource(R.drawable.sm_srtm);
			// Switching from manual to scan: the steps below restore the preview views, then
			// rebuild the camera exactly as onResume does.
			SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
			surfaceView.setVisibility(View.VISIBLE);
			scanTip.setVisibility(View.VISIBLE);
			scanPreview.setVisibility(View.VISIBLE);
			manualInputArea.setVisibility(View.GONE);
			container.setBackgroundDrawable(null);
			manualInputMode = false;
			SurfaceHolder surfaceHolder = surfaceView.getHolder();
			// If the surface survived, the camera opens now. Otherwise opening waits for
			// surfaceCreated, which is registered below.
			if (hasSurface) {
				// The activity was paused but not stopped, so the surface still
				// exists. Therefore
				// surfaceCreated() won't be called, so init the camera here.
				if (initCamera(surfaceHolder) && scanHandler == null) {
					scanHandler = new CaptureHandler(this, decodeFormats,
							characterSet, isRefundMode());
				}
			} else {
				// Install the callback and wait for surfaceCreated() to init the
				// camera.
				surfaceHolder.addCallback(this);
				surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			}
			decodeFormats = null;
			characterSet = null;

			// Beep only in normal ringer mode; vibration is always re-enabled.
			playBeep = true;
			AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
			if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
				playBeep = false;
			}
			initBeep();
			vibrate = true;

			// 启动动画
			scanPreview.setVisibility(View.VISIBLE);
			scanAnimalImage.setVisibility(View.VISIBLE);
			scanAnimation.start();
			// 启动引擎并发送重置画面消息
			if (scanHandler != null) {
				scanHandler.removeMessages(R.id.restart_preview);
				// Any queued restart_preview message is removed first, so only one delayed
				// request, 3000 ms out, is pending.
				scanHandler.sendEmptyMessageDelayed(R.id.restart_preview, 3000);
			}
		}
		// 停止扫码状态，进入手动输入状态
		else {

			// 修改界面显示，自动转手动，图片为手动的
			toggleImage.setImageResource(R.drawable.saomiao_icon);
			manualInputArea.setVisibility(View.VISIBLE);
			manualInputMode = true;
			// 清除扫码图像
			if (scanHandler != null) {
				// quitSynchronously runs before the camera closes, and the field is nulled so
				// later checks see that no decoder exists.
				scanHandler.quitSynchronously();
				scanHandler = null;
			}
			if (handler != null) {
				// Drops a pending message 2 from a failed submit, so scanning does not restart
				// while the user is typing.
				handler.removeMessages(2);
			}
			CameraManager.get().closeDriver();
			codeInput.setFocusable(true);
			codeInput.setFocusableInTouchMode(true);// 如果不设置，那么无法弹出软键盘
			codeInput.requestFocus();
			showKeyboard();
			scanAnimation.cancel();
		}
	}

	/**
	 * 返回当前页面的布局ID值
	 * 
	 * @return 页面布局ID
	 */
	protected int getLayoutId() {
		// Default layout. ScanCodeRefundActivity overrides it with its own layout.
		return R.layout.scan;
	}

	/**
	 * 启动自动扫描后，成功扫码完成时触发的事件
	 */
	public final void handleResult(Result rawResult) {

		// 设置耗时处理完成，可以重新启动自动扫码
		resultPending = false;
		// The progress dialog is shown before the token check, so the failure branch below must
		// dismiss it itself.
		showProgress();
		// 校验当前令牌
		RestaurantUser u = ((BaseApplication) getApplication()).currentUser;

		// Without a user or token nothing is submitted: the user is logged out and the activity
		// finishes.
		if (u == null || TextUtils.isEmpty(u.authtoken)) {
			Toast.makeText(this, getString(R.string.relogin_tip),
					Toast.LENGTH_LONG).show();
			logout();
			dismissProgress();
			return;
		}
		// The code is submitted before the feedback animation starts, so the network call and the
		// animation run at the same time.
		String result = rawResult.getText();
		submitCode(result);

		ResultPoint[] resultPoints = rawResult.getResultPoints();
		// The code reads points[0] and points[1], so the decoder must report at least two result
		// points.
		Point[] points = CameraManager.get().convertResultPoints(resultPoints);

		// 关闭动画
		scanAnimation.cancel();
		scanAnimalImage.setVisibility(View.INVISIBLE);

		// 获取扫描预览窗口的位置

		float left = scanPreview.getLeft();

		float top = scanPreview.getTop();
		// On API 11 and later, getX and getY include any view translation; older versions fall
		// back to the layout position.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			left = scanPreview.getX();
			top = scanPreview.getY();
		}

		// 缩放按照X交换比率
		float scale = (float) (Math.abs(points[0].x - points[1].x))
				/ ((float) scanPreview.getWidth());

		// 缩放移动的水平距离
		float offsetX = points[0].x - left;

		// 缩放移动的垂直距离
		float offsetY = points[0].y
				- ((int) (scale * scanPreview.getHeight() / 2)) - top;

		// 将可用视图融入可见范围
		if (offsetX < 0) {
			offsetX = 0;
		}
		if (offsetY < 0) {
			offsetY = 0;
		}

		// 缩放并移动动画
		Animation scaleAnimation = new ScaleAnimation(1, scale, 1, scale);
		Animation translateAnimation = new TranslateAnimation(0, offsetX, 0,
				offsetY);
		// true makes both animations share the linear interpolator. They run together for 500 ms,
		// then HideAnimationListener hides the preview.
		AnimationSet animationSet = new AnimationSet(true);

		animationSet.setInterpolator(new LinearInterpolator());
		animationSet.setDuration(500);
		animationSet.setAnimationListener(new HideAnimationListener(this));
		animationSet.addAnimation(scaleAnimation);
		animationSet.addAnimation(translateAnimation);

		// 启动动画
		scanPreview.startAnimation(animationSet);

		viewfinderView.invalidate();
		// 播放提示音
		if (playBeep && beepPlayer != null) {
			beepPlayer.start();
		}
		// 启动震动
		if (vibrate) {
			((Vibrator) getSystemService(VIBRATOR_SERVICE))
					.vibrate(200);
		}
	}

	/**
	 * @param code
	 *            提交字符串码
	 */
	protected abstract void submitCode(String code);

	/**
	 * 显示消息弹框
	 * 
	 * @param text
	 *            提示信息主要内容
	 * @param sub
	 *            提示信息次要内容，可能为空
	 */
	public final void showSuccess(String text, String sub) {
		// Uses the fixed completion title, and its button resumes scanning through
		// resumeClickListener.
		showDialog(true, "验证完成", text, sub,
				resumeClickListener, "确定");
	}

	/**
	 * 展示处理结果，成功失败都调用这个通用处理
	 * @param isSuccess
	 *            成功还是失败
	 * @param text
	 *            主要内容
	 * @param sub
	 *            次要内容，可以为空
	 */
	public final void showResult(boolean isSuccess, String text, String sub) {
		// Success picks the success title, failure the failure title; both share the resume
		// button.
		showDialog(isSuccess,
				isSuccess ? "验证成功"
						: "验证失败", text, sub,
				resumeClickListener, "确定");
	}

	public final ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public final Handler getScanHandler() {
		return scanHandler;
	}

	public final void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	/**
	 * 关闭当前显示的所有对话框，包括消息弹窗
	 */
	public final void dismissDialog() {
		if (messageDialog != null && messageDialog.isShowing()) {
			messageDialog.dismiss();
		}
	}

	protected final void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 错误时候的登出处理
	 */
	public final void logoutAll() {

		// Finishes every registered activity, including this one, then empties the list. Only the
		// password is removed, so the saved user name stays.
		for (int i = 0; i < BaseApplication.activities.size(); i++) {
			Activity act = BaseApplication.activities.get(i);
			act.finish();
		}
		BaseApplication.activities.clear();
		ConfigStore.removeConfig("password", this.getApplicationContext());
		((BaseApplication) this.getApplication()).currentUser = null;
		Intent i = new Intent();
		i.setClass(this, LoginActivity.class);
		startActivity(i);
		finish();
	}

	protected boolean isRefundMode() {
		// Default false. The value is passed to CameraManager.openDriver, MessageDialog and
		// CaptureHandler.
		return false;
	}

	@Override
	public void onBackPressed() {
		// Checks the manual area's visibility rather than the flag. Back leaves manual mode first
		// and exits only from scan mode.
		if (manualInputArea.getVisibility() == View.VISIBLE)
			toggleScan();
		else {
			super.onBackPressed();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_more:
			toggleScan();
			break;
		case R.id.btn_back:
			finish();
			break;
		case R.id.clear_btn:
			// Clearing the field has an effect only in manual mode.
			if (manualInputMode && codeInput != null) {
				codeInput.setText("");
			}
			break;
		case R.id.cancel_btn:
			toggleScan();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		Intent intent = getIntent();
		if (intent != null) {
			// The order amount comes from the "amount" extra; CollectActivity sends it with the
			// code.
			amount = intent.getStringExtra("amount");
		}

		// CameraManager must be initialised here, before initCamera or closeDriver call
		// CameraManager.get().
		CameraManager.init(getApplication());

		// Registered so logoutAll can finish it; onDestroy removes it again.
		BaseApplication.activities.add(this);
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		scanTip = (TextView) findViewById(R.id.scan_tip);
		// Stays false until surfaceCreated, so the first onResume installs the surface callback
		// instead of opening the camera.
		hasSurface = false;

		moreButton = findViewById(R.id.btn_more);
		moreButton.setOnClickListener(this);
		backButton = findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);

		// 设置手动输入控件
		toggleImage = (ImageView) findViewById(R.id.btn_img);
		manualInputArea = ((ViewGroup) findViewById(R.id.manual_input_area));
		container = ((ViewGroup) findViewById(R.id.container));
		clearButton = ((Button) findViewById(R.id.clear_btn));
		clearButton.setOnClickListener(this);
		cancelBtn = ((TextView) findViewById(R.id.cancel_btn));
		cancelBtn.setOnClickListener(this);
		codeInput = ((EditText) findViewById(R.id.code_input));
		codeInput.setOnEditorActionListener(new InputSubmitListener(this));
	}

	@Override
	protected void onDestroy() {
		// Both dialogs are dismissed here so neither stays attached to a destroyed activity.
		dismissDialog();
		dismissProgress();
		// The beep player is released here because initBeep builds it only once per activity.
		if (beepPlayer != null) {
			beepPlayer.release();
			beepPlayer = null;
		}
		BaseApplication.activities.remove(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Teardown order: stop the decoder, drop a pending scan restart, close the camera, stop
		// the focus timer. onResume then rebuilds from scratch.
		if (scanHandler != null) {
			scanHandler.quitSynchronously();
			scanHandler = null;
		}
		if (handler != null) {
			handler.removeMessages(2);
		}

		CameraManager.get().closeDriver();
		if (focusTimer != null) {
			focusTimer.cancel();
			focusTimer = null;
		}

		hideKeyboard();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// Replays the saved message only if the popup was showing when state was saved and no
		// popup is showing now.
		boolean showPw = false;
		boolean savedIsError = false;
		String savedMessage = "";
		if (savedInstanceState != null) {
			showPw = savedInstanceState.getBoolean("needShowPw");
		}
		if (showPw && (popupWindow == null || !popupWindow.isShowing())) {
			savedIsError = savedInstanceState.getBoolean("isError");
			savedMessage = savedInstanceState.getString("message");

			if(this.scanTip != null) {
				// Posted through scanTip so the dialog opens on the UI thread after the restore
				// has finished.
				this.scanTip.post(new ShowMessageTask(this,savedIsError, savedMessage));
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (manualInputMode) {

			if (codeInput != null) {
				// In manual mode the input is focused and the keyboard requested 500 ms after
				// resume. The timer's thread ends at the next pause.
				focusTimer = new Timer();
				TimerTask task = new FocusInputTask(this);
				focusTimer.schedule(task, 500);
			}
		} else {
			// Same camera and beep setup as the switch to scan mode in toggleScan. decodeFormats
			// and characterSet are cleared after use.
			SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
			SurfaceHolder surfaceHolder = surfaceView.getHolder();
			if (hasSurface) {
				// The activity was paused but not stopped, so the surface still
				// exists. Therefore
				// surfaceCreated() won't be called, so init the camera here.
				if (initCamera(surfaceHolder) && scanHandler == null) {
					scanHandler = new CaptureHandler(this, decodeFormats,
							characterSet, isRefundMode());
				}
			} else {
				// Install the callback and wait for surfaceCreated() to init the
				// camera.
				surfaceHolder.addCallback(this);
				surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			}
			decodeFormats = null;
			characterSet = null;

			playBeep = true;
			AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
			if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
				playBeep = false;
			}
			initBeep();
			vibrate = true;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Records whether the popup was showing, so onRestoreInstanceState can decide whether to
		// replay isError and message.
		if (popupWindow!=null&&popupWindow.isShowing()) {
			outState.putBoolean("needShowPw", true);
		} else {
			outState.putBoolean("needShowPw", false);
		}
		outState.putBoolean("isError", isError);
		outState.putString("message", message);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceholder) {
		// Runs its body only on the first creation after a destroy. scanPreview, scanAnimalImage
		// and scanAnimation are assigned only here, so code that uses them needs a surface to have
		// been created first.
		if (!hasSurface) {
			hasSurface = true;
			if (initCamera(surfaceholder) && scanHandler == null) {
				scanHandler = new CaptureHandler(this, decodeFormats,
						characterSet, isRefundMode());
			}
			
			//启动提示点击框
			scanPreview = (ViewGroup) findViewById(R.id.scan_preview);
			topLayout = (ViewGroup) findViewById(R.id.top_layout);			
			topLayout.setOnClickListener(new DismissPopupListener(this));

			scanAnimal = (ViewGroup) findViewById(R.id.scan_animal);
			scanAnimalImage = (ImageView) findViewById(R.id.scan_animal_image);
			// Example: a 300 px scan area slides the line from -300 to 0 every 1500 ms, repeating
			// without end.
			int scanAnimalHeight = scanAnimal.getHeight();
			// Built once and reused on later surfaces, keeping the first measured height.
			if (scanAnimation == null) {
				scanAnimation = new TranslateAnimation(0, 0, -scanAnimalHeight,
						0);
				scanAnimation.setDuration(1500);
				scanAnimation.setRepeatCount(Animation.INFINITE);
				scanAnimal.setAnimation(scanAnimation);
			}
			// 动画启动
			scanAnimation.start();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		// Clearing this makes the next onResume or toggle wait for surfaceCreated before opening
		// the camera.
		hasSurface = false;
	}

	/**
	 * One listener instance is shared by every dialog shown through showResult and showSuccess.
	 */
	private final View.OnClickListener resumeClickListener = new ResumeClickListener(this);
	private final MediaPlayer.OnCompletionListener beepCompletionListener = new BeepCompletionListener(this);

}
