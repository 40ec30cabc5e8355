/*
 * Application subclass that sets up process-wide services once, when the process starts. It keeps
 * a static handle to itself, reads the JSON URL from resources, and builds a Volley request queue.
 * It also sets up the image loader and OneSignal, and applies the night-mode setting from
 * Preferences.
 */
package com.galveria.plastexo.utils;

import android.app.Application;
import android.support.v7.app.AppCompatDelegate;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.galveria.plastexo.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.onesignal.OneSignal;

import java.io.File;

public class InitializingApplication extends Application {
	/**
	 * Null until onCreate runs, so getInstance returns null if called before the application is
	 * created.
	 */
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
		// Built as Volley.newRequestQueue would, without its legacy Apache HTTP branch
		requestQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
		// The queue dispatches nothing until start is called.
		requestQueue.start();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

		OneSignal.startInit(this).init();
			// Applied at startup, so activities created afterwards follow the theme preference,
			// where the default false means day mode.
			if (Preferences.getTHEME(this)) {
				AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
			} else if (!(Preferences.getTHEME(this))) {
				AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
			}


	}
}
