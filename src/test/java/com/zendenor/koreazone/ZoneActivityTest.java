/*
 * Robolectric tests of ZoneActivity, each run against a fresh loopback stub that Host.serve starts
 * and points URL.zoneHost at. The online cases fetch a member's purchases, cache them and store
 * their images. The offline cases rebuild the purchase list from that cache. Other cases cover
 * link handling in the WebView, the exit and network dialogs, back navigation and the page's alert
 * and new-window callbacks. Background AsyncTasks run on Host's single-thread executor, so tests
 * call Host.settle to pump the main looper until those tasks end and any extra condition holds.
 */
package com.zendenor.koreazone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zendenor.koreazone.constant.URL;
import com.zendenor.koreazone.model.ZonePurchaseDemo;
import com.zendenor.koreazone.stub.ZoneApiStub;
import com.zendenor.koreazone.util.Pref;
import com.zendenor.koreazone.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ZoneActivityTest {

	private ZoneApiStub stub;

	@Before
	public void startStub() throws Exception {
		// This must run before any activity starts, because serve swaps the AsyncTask executor and
		// sets the URL.zoneHost that the purchase fetch uses.
		stub = Host.serve();
	}

	@After
	public void stopStub() {
		// Each stub binds port 0, so every test gets its own free port, and stopping it here
		// releases that port.
		stub.stop();
	}

	private static ZoneActivity start() {
		// setup runs create, start, resume and visible, so the views and the WebView clients exist
		// on return; any fetch it starts may still be running until Host.settle is called.
		return Robolectric.buildActivity(ZoneActivity.class).setup().get();
	}

	private static WebView web(ZoneActivity zone) {
		return zone.findViewById(R.id.webview_zone);
	}

	/**
	 * Reads the purchase numbers back from the cache file through Utils.readFromFile and Gson, so
	 * the assertions check what was stored rather than what the activity holds in memory.
	 */
	private static List<String> cachedPurchases() {
		List<String> purchaseNos = new ArrayList<String>();
		for (ZonePurchaseDemo purchase : Host.cached().getResult()) {
			purchaseNos.add(purchase.getPurchaseNo());
		}
		return purchaseNos;
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void onlineStartLoadsTheSiteAndCachesTheSavedMembersPurchasesAndImages() throws Exception {
		// fetch saves M1001 as the member, starts the activity and waits until these four image
		// files are non-empty on external storage.
		ZoneActivity zone = Host.fetch("M1001", "product1.png", "product2.png", "coupon1.png", "coupon3.png");

		assertEquals("http://zone.example/setLocale?locale=cn", shadowOf(web(zone)).getLastLoadedUrl());
		assertEquals(List.of("P-1", "P-2"), cachedPurchases());
		assertFalse("only the first coupon's image is fetched", Host.stored("coupon2.png"));
		WebSettings settings = web(zone).getSettings();
		assertFalse(settings.getAllowFileAccess() || settings.getAllowFileAccessFromFileURLs()
				|| settings.getAllowUniversalAccessFromFileURLs());

		// No context is registered for /api/missing, so the stub's HttpServer answers 404 and the
		// fetch gets no purchase list.
		URL.zoneHost = stub.url("/api/missing");
		start();
		// An always-true condition still waits until the executor's completed-task count catches
		// up with its task count, so the failed fetch has finished before the cache is read.
		Host.settle(() -> true);
		assertEquals("an error page keeps the cache", List.of("P-1", "P-2"), cachedPurchases());
	}

	@Test
	public void loginLinkSavesTheMemberAndFetchesAgainOtherLinksAreConsumedOrLeftToTheWebView() throws Exception {
		ZoneActivity zone = start();
		WebView web = web(zone);
		WebViewClient client = shadowOf(web).getWebViewClient();

		// true means the activity consumed the login URL: it stored the memberNo query value and
		// started a new fetch for that member.
		assertTrue(client.shouldOverrideUrlLoading(web, "http://zone.example/login?memberNo=M2002"));
		assertEquals("M2002", Pref.getMemberNo(zone));
		// The cache is read only once M2002's images exist, which shows that the new fetch has
		// completed.
		Host.settle(() -> Host.stored("product2.png", "coupon3.png"));
		assertEquals(List.of("P-3"), cachedPurchases());

		// The network-config scheme is consumed without opening a dialog, while an ordinary site
		// link returns false so that the WebView loads it itself and the activity stays open.
		assertTrue(client.shouldOverrideUrlLoading(web, "benefitzone://network_connect_config"));
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(client.shouldOverrideUrlLoading(web, "http://zone.example/brand/7"));
		assertFalse(zone.isFinishing());
	}

	@Test
	public void exitDialogFromTheCloseButtonOrThePageDismissesOnNoAndFinishesOnConfirm() {
		ZoneActivity zone = start();

		// The close button's exit dialog hides its title, and btn_no only dismisses it.
		zone.findViewById(R.id.btn_close).performClick();
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		assertEquals(View.GONE, exit.findViewById(R.id.tv_title).getVisibility());
		assertEquals(string(R.string.exit), text(exit.getWindow().getDecorView(), R.id.tv_content));
		exit.findViewById(R.id.btn_no).performClick();
		assertFalse(exit.isShowing());
		assertFalse(zone.isFinishing());

		WebView web = web(zone);
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "benefitzone://close"));
		Dialog fromPage = ShadowDialog.getLatestDialog();
		assertTrue(fromPage != exit && fromPage.isShowing());
		fromPage.findViewById(R.id.btn_yes).performClick();
		assertTrue(zone.isFinishing());
	}

	@Test
	public void myAndSearchPromptForTheNetworkConfirmOpensSettingsAndFinishes() {
		// My and Search both open the same notice/net_connect prompt: No only dismisses it, while
		// Yes starts the system Settings screen, dismisses the prompt and finishes the activity.
		ZoneActivity zone = start();

		zone.findViewById(R.id.btn_my).performClick();
		Dialog prompt = ShadowDialog.getLatestDialog();
		View content = prompt.getWindow().getDecorView();
		assertEquals(string(R.string.notice), text(content, R.id.tv_title));
		assertEquals(string(R.string.net_connect), text(content, R.id.tv_content));
		prompt.findViewById(R.id.btn_no).performClick();
		assertFalse(prompt.isShowing());
		assertNull(shadowOf(zone).getNextStartedActivity());

		zone.findViewById(R.id.btn_search).performClick();
		prompt = ShadowDialog.getLatestDialog();
		prompt.findViewById(R.id.btn_yes).performClick();
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(zone).getNextStartedActivity().getAction());
		assertFalse(prompt.isShowing());
		assertTrue(zone.isFinishing());
	}

	@Test
	public void offlineListShowsEachCachedPurchaseWithItsStoredThumbnailOrThePlaceholder() throws Exception {
		// The purchases are cached online first. One product image is then deleted so its row must
		// fall back to the placeholder. Finally the mobile network info is removed, so the next
		// start takes the offline path.
		Host.fetch("M1001", "product1.png", "product2.png", "coupon1.png", "coupon3.png");
		new File(Environment.getExternalStorageDirectory(), "product2.png").delete();
		Host.offline();

		ZoneActivity zone = start();
		// With cached purchases present, both the WebView and the no-purchases view are hidden.
		assertEquals(View.GONE, web(zone).getVisibility());
		assertEquals(View.GONE, zone.findViewById(R.id.ll_has_no).getVisibility());
		ListView list = zone.findViewById(R.id.lv_offline_box);
		assertEquals(2, list.getAdapter().getCount());

		// Row 0 is the free purchase: its count is rendered as "(n item)" and its price as 0, and
		// one pixel's colour shows that the thumbnail was decoded from its stored image file.
		View free = list.getAdapter().getView(0, null, list);
		assertEquals("免费面膜", text(free, R.id.tv_offline_top));
		assertEquals("明洞店柜台", text(free, R.id.tv_offline_content));
		assertEquals("(2 item)", text(free, R.id.tv_offline_count));
		assertEquals("0", text(free, R.id.tv_offline_price));
		ImageView thumb = free.findViewById(R.id.iv_offline_thumb);
		assertEquals(Color.rgb(250, 120, 150), ((BitmapDrawable) thumb.getDrawable()).getBitmap().getPixel(0, 0));

		// Passing row 0 back as convertView tests view reuse: the adapter must overwrite every
		// field, including swapping the bitmap for gift_no_img because this purchase's product
		// image was deleted above.
		View paid = list.getAdapter().getView(1, free, list);
		assertEquals("人参茶", text(paid, R.id.tv_offline_top));
		assertEquals("15000", text(paid, R.id.tv_offline_price));
		assertEquals(R.drawable.gift_no_img, shadowOf(((ImageView) paid.findViewById(R.id.iv_offline_thumb))
				.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void offlineWithAnEmptyMissingOrUnreadableCacheShowsTheNoPurchasesView() {
		Host.offline();
		// null writes nothing, which tests a start with no cache written in this test; the other
		// two strings give an empty result array and text that Gson cannot parse. Each case's
		// string doubles as the assertion message.
		for (String cache : new String[] { null, "{\"result\":[]}", "not json" }) {
			if (cache != null) {
				Utils.writeToFile(cache);
			}
			ZoneActivity zone = start();
			assertEquals(cache, View.VISIBLE, zone.findViewById(R.id.ll_has_no).getVisibility());
			assertEquals(cache, View.GONE, web(zone).getVisibility());
		}
	}

	@Test
	public void backGoesBackInTheWebViewWhenItCanElseClosesTheActivity() {
		ZoneActivity zone = start();
		WebView web = web(zone);
		// setCanGoBack sets the shadow's answer. With history, back calls goBack once and keeps
		// the activity open; without history, the count stays at 1 and the activity finishes.
		shadowOf(web).setCanGoBack(true);
		pressBack(zone);
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(zone.isFinishing());

		shadowOf(web).setCanGoBack(false);
		pressBack(zone);
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertTrue(zone.isFinishing());
	}

	private static void pressBack(ZoneActivity zone) {
		// Sends a full press, down then up, the way the framework delivers a hardware back key.
		zone.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		zone.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void pageAlertShowsItsMessageAndConfirmsAndANewWindowOpensInTheSameWebView() {
		WebView web = web(start());
		WebChromeClient chrome = shadowOf(web).getWebChromeClient();

		boolean[] confirmed = new boolean[1];
		// The JsResult callback records the confirm outcome. onJsAlert returning true means the
		// app shows its own dialog, and confirmed[0] true shows that the app confirmed the result.
		JsResult result = new JsResult(r -> confirmed[0] = r.getResult());
		assertTrue(chrome.onJsAlert(web, "http://zone.example/", "Saved", result));
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals("Saved", shadowOf(alert).getMessage().toString());
		assertTrue(confirmed[0]);

		List<Message> delivered = new ArrayList<Message>();
		Handler handler = new Handler(Looper.getMainLooper(), m -> delivered.add(m));
		WebView.WebViewTransport transport = web.new WebViewTransport();
		// onCreateWindow must put this same WebView into the transport and send the message, so
		// the new window opens in place; idle then delivers the queued message to the handler.
		assertTrue(chrome.onCreateWindow(web, false, true, handler.obtainMessage(0, transport)));
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(web, transport.getWebView());
		assertEquals(1, delivered.size());
	}
}
