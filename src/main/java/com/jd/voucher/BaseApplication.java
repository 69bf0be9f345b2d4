/*
 * Holds the process-wide current user and the list of live activities that BaseActivity registers
 * in and logout finishes.
 */
package com.jd.voucher;

import android.app.Activity;
import android.app.Application;

import com.jd.voucher.entity.RestaurantUser;

import java.util.ArrayList;

public class BaseApplication extends Application{
	public static BaseApplication instance;

	public RestaurantUser currentUser;
	public static ArrayList<Activity> activities=new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
