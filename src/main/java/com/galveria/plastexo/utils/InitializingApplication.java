package com.galveria.plastexo.utils;

import android.app.Application;
import android.support.v7.app.AppCompatDelegate;

import com.onesignal.OneSignal;

public class InitializingApplication extends Application {
	
	@Override
	public void onCreate() {
		super.onCreate();

		OneSignal.startInit(this).init();
			if (Preferences.getTHEME(this)) {
				AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
			} else if (!(Preferences.getTHEME(this))) {
				AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
			}


	}
}
