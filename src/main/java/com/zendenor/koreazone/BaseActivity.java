/*
 * Sets up shared helpers as each activity is created: Utils gets the application context, mDialog
 * gets a DialogFactory for this activity, and mLoader gets the ImageLoader singleton, which is
 * given a default configuration only once. Subclasses must call super.onCreate before they use
 * mDialog or mLoader.
 */
package com.zendenor.koreazone;

import android.app.Activity;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zendenor.koreazone.dialog.DialogFactory;
import com.zendenor.koreazone.util.Utils;

public class BaseActivity extends Activity {

	protected DialogFactory mDialog;
	protected ImageLoader mLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.init(getApplicationContext());
		mDialog = new DialogFactory(this);
		mLoader = ImageLoader.getInstance();
		if (!mLoader.isInited()) {
			mLoader.init(ImageLoaderConfiguration
					.createDefault(getApplicationContext()));
		}
	}
}
