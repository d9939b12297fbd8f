/*
 * Robolectric tests of ZoneDetailActivity as opened from ZoneActivity's offline list. Before each
 * test, M1001's purchases and images are fetched from the stub, the network is removed and a fresh
 * ZoneActivity shows the cached list. open clicks a row, takes the intent that the list started
 * for a result and builds the detail activity from it. The tests cover the shown fields and
 * coupons, the use-coupon flow and the map button's network prompt.
 */
package com.zendenor.koreazone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zendenor.koreazone.stub.ZoneApiStub;
import com.zendenor.koreazone.util.Pref;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ZoneDetailActivityTest {

	private ZoneApiStub stub;
	private ZoneActivity zone;
	/**
	 * The for-result request from the latest open, kept so that a result can be delivered back to
	 * zone for that same request.
	 */
	private IntentForResult opened;

	/** M1001's purchases are fetched online; then, offline, the list is shown. */
	@Before
	public void showOfflineList() throws Exception {
		stub = Host.serve();
		Host.fetch("M1001", "product1.png", "product2.png", "coupon1.png", "coupon3.png");
		Host.offline();
		// Built after the network is removed, so this instance takes the offline path and shows
		// the cached list.
		zone = Robolectric.buildActivity(ZoneActivity.class).setup().get();
	}

	@After
	public void stopStub() {
		stub.stop();
	}

	private ZoneDetailActivity open(int position) {
		ListView list = zone.findViewById(R.id.lv_offline_box);
		shadowOf(list).performItemClick(position);
		// The list must start the detail for a result; the coupon test later feeds that result
		// back through receiveResult.
		opened = shadowOf(zone).getNextStartedActivityForResult();
		ZoneDetailActivity detail = Robolectric.buildActivity(ZoneDetailActivity.class, opened.intent).setup().get();
		// Runs whatever the detail posted to the main looper during setup, so the views are
		// complete before the test reads them.
		shadowOf(Looper.getMainLooper()).idle();
		return detail;
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static Bitmap coupon(View row) {
		return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.iv_coupon)).getDrawable()).getBitmap();
	}

	@Test
	public void detailShowsThePurchaseItsCouponsAndTheUseButtonOnlyForAFreeOne() {
		ZoneDetailActivity detail = open(0);
		View screen = detail.getWindow().getDecorView();
		assertEquals("免费面膜", text(screen, R.id.tv_buy_title));
		assertEquals("PAY-1001", text(screen, R.id.tv_buy_num));
		assertEquals("2026-11-02", text(screen, R.id.tv_buy_date));
		assertEquals("2 item", text(screen, R.id.tv_buy_qty));
		assertEquals("0", text(screen, R.id.tv_but_price));
		assertEquals("明洞店柜台", text(screen, R.id.tv_but_location));
		assertEquals("首尔中区明洞街1号", text(screen, R.id.tv_but_address));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_use_coupon).getVisibility());

		LinearLayout coupons = detail.findViewById(R.id.container_coupon);
		assertEquals(3, coupons.getChildCount());
		View first = coupons.getChildAt(0);
		assertEquals("[COUPON 1] TR-11", text(first, R.id.tv_buy_coupon_num));
		// The coupon bitmap is scaled to its ImageView's width.
		assertEquals(first.findViewById(R.id.iv_coupon).getWidth(), coupon(first).getWidth());
		assertEquals(Color.rgb(0, 150, 150), coupon(first).getPixel(0, 0));
		View second = coupons.getChildAt(1);
		assertEquals("[COUPON 2] TR-12", text(second, R.id.tv_buy_coupon_num));
		assertEquals("its image was never fetched", Color.rgb(160, 160, 160), coupon(second).getPixel(0, 0));
		// After the coupon rows, the third child is a plain TextView holding the product
		// description.
		assertEquals("凭券免费领取一片面膜。", ((TextView) coupons.getChildAt(2)).getText().toString());

		detail.findViewById(R.id.btn_close).performClick();
		assertTrue(detail.isFinishing());
		// Row 1 is the paid purchase, so its use button is hidden.
		assertEquals(View.GONE, open(1).findViewById(R.id.btn_use_coupon).getVisibility());
	}

	@Test
	public void usingACouponRecordsItDropsThePurchaseAndTheListNoLongerShowsIt() {
		// Earlier entries are seeded so the test shows that a used coupon is appended after a
		// comma rather than replacing the stored list.
		Pref.saveUsedCoupon(zone, "P-0");
		Pref.saveUsedtrId(zone, "TR-00");
		ZoneDetailActivity detail = open(0);

		// Use first asks for confirmation with warning_coupon. Yes appends P-1 and TR-11, rewrites
		// the cache without P-1, then shows coupon_used, whose confirm finishes the detail.
		detail.findViewById(R.id.btn_use_coupon).performClick();
		Dialog warning = ShadowDialog.getLatestDialog();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.warning_coupon),
				text(warning.getWindow().getDecorView(), R.id.tv_content));
		warning.findViewById(R.id.btn_yes).performClick();

		assertEquals("P-0,P-1", Pref.getUsedCoupon(detail));
		assertEquals("TR-00,TR-11", Pref.getUsedtrId(detail));
		assertEquals(1, Host.cached().getResult().size());
		assertEquals("P-2", Host.cached().getResult().get(0).getPurchaseNo());
		Dialog done = ShadowDialog.getLatestDialog();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.coupon_used),
				text(done.getWindow().getDecorView(), R.id.tv_content));
		done.findViewById(R.id.btn_yes).performClick();
		assertTrue(detail.isFinishing());

		// Delivers the detail's result code to the list activity as onActivityResult would, and
		// the list must then reload from the trimmed cache.
		shadowOf(zone).receiveResult(opened.intent, shadowOf(detail).getResultCode(), null);
		ListView list = zone.findViewById(R.id.lv_offline_box);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("人参茶", text(list.getAdapter().getView(0, null, list), R.id.tv_offline_top));
	}

	@Test
	public void mapButtonPromptsForTheNetworkAndConfirmOpensSettingsAndFinishes() {
		// Map prompts for the network in the same way as the list's buttons: Yes opens Settings,
		// dismisses the prompt and finishes the detail.
		ZoneDetailActivity detail = open(1);
		detail.findViewById(R.id.btn_buy_map).performClick();
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.net_connect),
				text(prompt.getWindow().getDecorView(), R.id.tv_content));
		prompt.findViewById(R.id.btn_yes).performClick();

		Intent started = shadowOf(detail).getNextStartedActivity();
		assertEquals(Settings.ACTION_SETTINGS, started.getAction());
		assertFalse(prompt.isShowing());
		assertTrue(detail.isFinishing());
	}
}
