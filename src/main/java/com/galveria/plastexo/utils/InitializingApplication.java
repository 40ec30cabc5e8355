package com.galveria.plastexo.utils;

import android.app.Application;
import android.support.v7.app.AppCompatDelegate;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.galveria.plastexo.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.onesignal.OneSignal;

public class InitializingApplication extends Application {
	private static InitializingApplication instance;
	public static String jsonUrl;
	public RequestQueue requestQueue;

	public static InitializingApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		jsonUrl = getString(R.string.JSON_URL);
		requestQueue = Volley.newRequestQueue(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

		OneSignal.startInit(this).init();
			if (Preferences.getTHEME(this)) {
				AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
			} else if (!(Preferences.getTHEME(this))) {
				AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
			}


	}
}
