package com.zendenor.koreazone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.webkit.WebView;

import com.zendenor.koreazone.model.ZonePurchaseDemo;
import com.zendenor.koreazone.stub.ZoneApiStub;
import com.zendenor.koreazone.util.Pref;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, with Robolectric as its host and the zone API stand-in in stubs/ as its server:
 * mvn -q test -Dtest=ZoneLauncher [-Dmember=M2002]
 */
@RunWith(RobolectricTestRunner.class)
public class ZoneLauncher {

	@Test
	public void launch() throws Exception {
		ZoneApiStub stub = Host.serve(); // the stand-in, with URL.zoneHost pointed at it
		Context app = RuntimeEnvironment.getApplication();
		// The launcher activity is resolved from the manifest rather than named here, so whatever
		// the manifest declares is started.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
		Activity activity = Robolectric.buildActivity(
				Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();

		// the zone site, after a login, sends the page URL that carries the member number
		String member = System.getProperty("member", stub.firstMember());
		WebView web = activity.findViewById(R.id.webview_zone);
		// The return value is ignored. The login URL alone saves the member and starts the fetch.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://zone.example/login?memberNo=" + member);
		Host.settle(ZoneLauncher::imagesStored);
		// The server stops only after settle, because the images are downloaded from it.
		stub.stop();

		System.out.println("web view loaded: " + shadowOf(web).getLastLoadedUrl());
		System.out.println("member: " + Pref.getMemberNo(activity));
		for (ZonePurchaseDemo purchase : Host.cached().getResult()) {
			System.out.println("purchase: " + purchase.getProductBean().getName() + ", paid " + purchase.getPaymentPrice());
		}
		for (File image : Environment.getExternalStorageDirectory().listFiles()) {
			System.out.println("image: " + image + " (" + image.length() + " bytes)");
		}
	}

	/** The product and first-coupon images of each purchase in json.txt are stored. */
	private static boolean imagesStored() {
		for (ZonePurchaseDemo purchase : Host.cached().getResult()) {
			// Only the first coupon's image is fetched, so only that one is checked. Each purchase
			// needs at least one coupon.
			if (!Host.stored(name(purchase.getProductBean().getProductImgUrl()),
					name(purchase.getPurchaseCouponList().get(0).getCouponImgUrl()))) {
				return false;
			}
		}
		return true;
	}

	private static String name(String url) {
		// "…/images/product1.png" gives "product1.png". A URL with no '/' is returned whole, since
		// lastIndexOf gives -1.
		return url.substring(url.lastIndexOf('/') + 1);
	}
}
