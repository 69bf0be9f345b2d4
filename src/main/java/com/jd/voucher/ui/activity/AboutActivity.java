/*
 * An empty subclass of BaseActivity; all of its behaviour comes from the base class.
 */
package com.jd.voucher.ui.activity;

import com.jd.voucher.BaseActivity;

public class AboutActivity extends BaseActivity {
}
