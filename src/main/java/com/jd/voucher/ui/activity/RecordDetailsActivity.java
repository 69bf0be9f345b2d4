/*
 * Shows one record's details. The int extra type (0 to 3) picks the record kind, and the matching
 * Serializable bean comes in the extra data. onCreate binds the views, then each type fills the
 * amount, account, time and serial rows from its bean. Amounts go through amountFormat and then
 * buildAmountText. onClick handles the back button and copies the shown serial number.
 */
package com.jd.voucher.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.voucher.BaseActivity;
import com.jd.voucher.R;
import com.jd.voucher.entity.CheckVerifyRecordBean;
import com.jd.voucher.entity.PayRecordBean;
import com.jd.voucher.entity.PaymentCodeRecordBean;
import com.jd.voucher.entity.VerifyRecordBean;
import com.jd.voucher.util.Util;

import java.text.DecimalFormat;

/**
 * 消费记录详情
 *
 */
public class RecordDetailsActivity extends BaseActivity implements View.OnClickListener {
	private Intent intent;

	/**
	 * Stays -1 when the extra is absent. A value outside 0 to 3 keeps the screen open with the
	 * layout's default texts.
	 */
	private int recordType = -1;

	// general
	private TextView amountView, accountView, timeView, statusView;

	private TextView accountLabelView, serialNumberView, serialLabelView;

	private ImageView statusIcon;

	// clipboard
	private Button copyButton;

	// handler
	private Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Gives at least one integer digit and exactly two decimals: 5 becomes 5.00, 0.5 becomes 0.50
	 * and 3.456 becomes 3.46.
	 */
	protected DecimalFormat amountFormat = new DecimalFormat("######0.00");
	
	/**
	 * 金额数字用大字号，末位单位用小字号
	 *
	 * @param amount
	 * @return SpannableString 金额转换
	 */
	private SpannableString buildAmountText(String amount) {
		// Every character but the last gets sp_35 and the last gets sp_18. For 12.50元 (length 6),
		// 12.50 spans 0 to 5 and 元 spans 5 to 6. An empty string would give an end of -1 and make
		// setSpan throw, so every caller appends the unit.
		SpannableString ss = new SpannableString(amount);
		int length = amount.length();

		ss.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.sp_35)), 0, length - 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.sp_18)), length - 1, length,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return ss;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_header_left:
			finish();
			break;

		case R.id.btn_copy_serial_num:
			// API 11 and later use android.content.ClipboardManager, while older devices only have
			// android.text.ClipboardManager under the same service name. Either way the serial
			// view's current text is copied and the toast follows.
			int sdk = Build.VERSION.SDK_INT;
			if (sdk >= Build.VERSION_CODES.HONEYCOMB) {
				ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				clip.setText(serialNumberView.getText());
			} else {
				android.text.ClipboardManager clip = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				clip.setText(serialNumberView.getText());
			}
			showToast(getResources().getString(R.string.collect_copy_successfully));
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_collect_result);

		intent = getIntent();

		if (intent != null) {
			// A missing type leads to finish(), and the else branch keeps the rest of setup from
			// running. A null intent skips all setup.
			recordType = intent.getIntExtra("type", -1);

			if (recordType == -1) {
				finish();
			} else {
				TextView navTitle = (TextView) findViewById(R.id.tv_header_title);
				navTitle.setText(R.string.record_details);

				findViewById(R.id.btn_header_left).setOnClickListener(this);

				// tvStatus and statusView are the same view. The success text set here therefore
				// stays for types 0 and 1, and for type 2 or 3 statuses other than 0 and 1.
				TextView tvStatus = (TextView) findViewById(R.id.tv_collect_result_status);
				tvStatus.setText(R.string.collect_consume_success);
				amountView = (TextView) findViewById(R.id.tv_collect_result_amount);
				accountView = (TextView) findViewById(R.id.tv_collect_result_account);
				timeView = (TextView) findViewById(R.id.tv_collect_result_consume_time);
				serialNumberView = (TextView) findViewById(R.id.tv_collect_result_serial_number);
				accountLabelView = (TextView) findViewById(R.id.tv_details_title_account);
				serialLabelView = (TextView) findViewById(R.id.tv_details_title_serial_number);
				statusView = (TextView) findViewById(R.id.tv_collect_result_status);
				statusIcon = (ImageView) findViewById(R.id.iv_collect_result_status);
				copyButton = (Button) findViewById(R.id.btn_copy_serial_num);
				copyButton.setOnClickListener(this);

				switch (recordType) {
				case 0:
					// 收款码（收款）
					PaymentCodeRecordBean pcData = (PaymentCodeRecordBean) intent.getSerializableExtra("data");

					amountView.setText(buildAmountText(amountFormat.format(pcData.amount) + "元"));
					accountLabelView.setText(R.string.record_details_title_username);
					if (!TextUtils.isEmpty(pcData.phone)) {
						accountView.setText(pcData.phone);
					}
					if (!TextUtils.isEmpty(pcData.tradeTime)) {
						timeView.setText(pcData.tradeTime);
					}
					serialLabelView.setText(R.string.record_details_title_trade_num);
					if (!TextUtils.isEmpty(pcData.orderNumber)) {
						serialNumberView.setText(pcData.orderNumber);
					}
					statusIcon.setImageResource(R.drawable.alert_success);
					copyButton.setVisibility(View.VISIBLE);

					break;

				case 1:
					// 收款码（付款）
					PayRecordBean prData = (PayRecordBean) intent.getSerializableExtra("data");

					amountView.setText(buildAmountText(amountFormat.format(prData.amount) + "元"));
					accountLabelView.setText(R.string.record_details_title_username);
					if (!TextUtils.isEmpty(prData.phone)) {
						accountView.setText(prData.phone);
					}
					if (!TextUtils.isEmpty(prData.tradeTime)) {
						timeView.setText(prData.tradeTime);
					}
					serialLabelView.setText(R.string.record_details_title_trade_num);
					if (!TextUtils.isEmpty(prData.orderNumber)) {
						serialNumberView.setText(prData.orderNumber);
					}
					statusIcon.setImageResource(R.drawable.alert_success);
					copyButton.setVisibility(View.VISIBLE);

					break;

				case 2:
					// 现金券收款记录
					CheckVerifyRecordBean crData = (CheckVerifyRecordBean) intent.getSerializableExtra("data");

					amountView.setText(buildAmountText(amountFormat.format(crData.amount) + "元"));
					accountLabelView.setText(R.string.record_details_title_name);

					// The account row shows a built label (the voucher word, Util.formatDecimal of
					// the amount, and the unit) instead of a person.
					String amount = "现金券" + Util.formatDecimal(crData.amount) + "元";
					accountView.setText(amount);
					if (!TextUtils.isEmpty(crData.verifyTime)) {
						// verifyTime must be a decimal long string here and in type 3, or
						// Long.parseLong throws NumberFormatException.
						String timeString = Util.formatDateTime(Long.parseLong(crData.verifyTime));
						timeView.setText(timeString);
					}
					serialLabelView.setText(R.string.record_details_title_serial_num);
					if (!TextUtils.isEmpty(crData.code)) {
						serialNumberView.setText(crData.code);
					}

					// Status 0 gets the failure icon and cancel text, and status 1 gets the
					// success pair. Other values keep the layout icon and the success text set
					// earlier.
					switch (crData.status) {
					case 0:
						statusIcon.setImageResource(R.drawable.alert_failure);
						statusView.setText(R.string.record_type_consume_cancel);
						break;
					case 1:
						statusIcon.setImageResource(R.drawable.alert_success);
						statusView.setText(R.string.record_type_consume_success);
						break;
					default:
						break;
					}
					// INVISIBLE, unlike GONE, keeps the button's space, so the row lines up as in
					// types 0 and 1.
					copyButton.setVisibility(View.INVISIBLE);

					break;

				case 3:
					// 核销记录
					VerifyRecordBean vrData = (VerifyRecordBean) intent.getSerializableExtra("data");

					// Shows supplyPrice as the amount and msName in the account row.
					amountView.setText(buildAmountText(amountFormat.format(vrData.supplyPrice) + "元"));
					accountLabelView.setText(R.string.record_details_title_name);
					if (!TextUtils.isEmpty(vrData.msName)) {
						accountView.setText(vrData.msName);
					}
					if (!TextUtils.isEmpty(vrData.verifyTime)) {
						String timeString = Util.formatDateTime(Long.parseLong(vrData.verifyTime));
						timeView.setText(timeString);
					}
					serialLabelView.setText(R.string.record_details_title_serial_num);
					if (!TextUtils.isEmpty(vrData.code)) {
						serialNumberView.setText(vrData.code);
					}

					switch (vrData.status) {
					case 0:
						statusIcon.setImageResource(R.drawable.alert_failure);
						statusView.setText(R.string.record_type_consume_cancel);
						break;
					case 1:
						statusIcon.setImageResource(R.drawable.alert_success);
						statusView.setText(R.string.record_type_consume_success);
						break;
					default:
						break;
					}
					copyButton.setVisibility(View.INVISIBLE);

					break;

				default:
					break;
				}
			}
		}
	}
}
