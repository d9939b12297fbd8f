/*
 * Shows a purchase zone web page when the device is online and falls back to a list of purchases
 * cached in a local file when it is offline. Each time the screen resumes online, it loads the
 * page and starts GetZoneList, which fetches the purchase list as JSON, writes it to the cache
 * file and starts downloading product and coupon images in the background. WvClient intercepts
 * custom URLs from the page: it can close the screen, or save a member number and fetch the list
 * again. Tapping a cached item opens ZoneDetailActivity with the item's index, and the list is
 * rebuilt from the file on return. The cache file is the state shared between the two screens.
 */
package com.zendenor.koreazone;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zendenor.koreazone.adapter.OfflineAdapter;
import com.zendenor.koreazone.constant.URL;
import com.zendenor.koreazone.model.ZoneDemo;
import com.zendenor.koreazone.model.ZonePurchaseDemo;
import com.zendenor.koreazone.util.Pref;
import com.zendenor.koreazone.util.Utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class ZoneActivity extends BaseActivity implements OnClickListener,
		OnItemClickListener {

	/**
	 * Online view; it is hidden once offline mode starts.
	 */
	private WebView webView;
	private ListView lv;
	/**
	 * Placeholder shown when there is nothing cached or the cache cannot be parsed.
	 */
	private LinearLayout llHasNo;

	/**
	 * Holds whichever dialog was shown most recently.
	 */
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zone);

		webView = (WebView) findViewById(R.id.webview_zone);
		// Must run after webView is assigned, because setWeb configures that instance.
		setWeb();

		lv = (ListView) findViewById(R.id.lv_offline_box);

		findViewById(R.id.btn_close).setOnClickListener(this);
		findViewById(R.id.btn_my).setOnClickListener(this);
		findViewById(R.id.btn_search).setOnClickListener(this);
		llHasNo = (LinearLayout) findViewById(R.id.ll_has_no);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so the page and the list are refreshed each time the
		// screen comes to the front.
		if (Utils.hasInternetConnection()) {
			webView.loadUrl(URL.zoneURL + Utils.getNationCode());
			// The host is passed as params[0] to doInBackground.
			new GetZoneList().execute(URL.zoneHost);
		} else {
			initOfflineMode(Utils.readFromFile());
		}
	}

	/**
	 * Any exception thrown while parsing the result is caught and shows the placeholder, just as
	 * an empty or null list does; the item listener is attached only when there are items.
	 */
	private void initOfflineMode(String result) {
		webView.setVisibility(View.GONE);
		try {
			Gson gson = new Gson();
			ZoneDemo demo = gson.fromJson(result, ZoneDemo.class);
			if (demo.getResult() != null && demo.getResult().size() > 0) {
				OfflineAdapter adapter = new OfflineAdapter(this,
						demo.getResult(), mLoader);
				lv.setOnItemClickListener(this);
				lv.setAdapter(adapter);
				llHasNo.setVisibility(View.GONE);
			} else {
				llHasNo.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			llHasNo.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Enables JavaScript, DOM storage, databases and multiple windows, and turns off file access
	 * for the page.
	 */
	public void setWeb() {
		webView.setWebViewClient(new WvClient());
		WebSettings setting = webView.getSettings();
		setting.setAllowContentAccess(true);
		setting.setAllowFileAccess(false);
		setting.setAllowFileAccessFromFileURLs(false);
		setting.setAllowUniversalAccessFromFileURLs(false);
		setting.setAppCacheEnabled(true);
		setting.setAppCachePath("");
		setting.setBlockNetworkImage(false);
		setting.setBlockNetworkLoads(false);
		setting.setBuiltInZoomControls(false);
		setting.setDatabaseEnabled(true);
		setting.setDomStorageEnabled(true);
		setting.setJavaScriptCanOpenWindowsAutomatically(true);
		setting.setJavaScriptEnabled(true);
		setting.setSupportMultipleWindows(true);
		setting.setLoadWithOverviewMode(false);
		// Runs after the earlier setAppCacheEnabled(true), so the app cache ends up disabled.
		webView.getSettings().setAppCacheEnabled(false);
		webView.setWebChromeClient(new WebChromeClient() {
			// Hands the same webView back through WebViewTransport; sendToTarget completes the
			// request, and returning true reports that a window was supplied.
			@Override
			public boolean onCreateWindow(WebView view, boolean isDialog,
					boolean userGesture, Message resultMsg) {
				// New windows are opened in the same WebView
				webView.getSettings().setJavaScriptEnabled(true);
				webView.setWebChromeClient(this);
				webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(
						true);
				WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
				transport.setWebView(webView);
				resultMsg.sendToTarget();
				return true;
			}

			// Confirms the alert at once, so page script keeps running while the native dialog is
			// still open.
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {

				new AlertDialog.Builder(view.getContext(),
						AlertDialog.THEME_HOLO_LIGHT).setMessage(message)
						.setCancelable(true).show();
				result.confirm();

				return true;
			}
		});
	}

	/**
	 * The position indexes the list parsed from the cache file, and ZoneDetailActivity reads the
	 * same file at that index; request code 0 is matched in onActivityResult.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, ZoneDetailActivity.class);
		intent.putExtra("position", position);
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Rebuilds the list whatever the result code, because the detail screen may have removed
		// an entry and rewritten the file.
		case 0: {
			initOfflineMode(Utils.readFromFile());
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Steps back through the page history before leaving the screen.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	class WvClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// True means the URL is consumed and the WebView does not load it.
			boolean isDeal = true;
			if (url.contains("benefitzone://close")) {
				dialog = mDialog.getExitDialog(new OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
				dialog.show();
			} else if (url.contains("benefitzone://network_connect_config")) {
				// consumed without further action
			} else if (url.contains("memberNo")) {
				// The limit of -1 keeps trailing empty parts; strs[1] is the text after the first
				// "memberNo=", cut at the first '&'. Example: "x?a=1&memberNo=123&b=2" gives
				// "123&b=2" and then "123".
				String[] strs = url.split("memberNo=", -1);
				Pref.saveMemberNo(ZoneActivity.this, strs[1].split("&")[0]);
				// Fetches again because GetZoneList reads the member number from Pref for its
				// header.
				new GetZoneList().execute(URL.zoneHost);
			} else {
				// Any other URL falls through to the default handling.
				isDeal = super.shouldOverrideUrlLoading(view, url);
			}
			return isDeal;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	/**
	 * Runs the HTTP GET on a background thread and returns null on any exception; onPostExecute
	 * then runs on the UI thread and does nothing when the result is null.
	 */
	class GetZoneList extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				HttpParams httpParams = new BasicHttpParams();
				// Connection and read timeouts of 5000 ms each.
				HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
				HttpConnectionParams.setSoTimeout(httpParams, 5000);
				DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
				HttpGet httpGet = new HttpGet(params[0]);
				httpGet.addHeader("Content-Type",
						"application/x-www-form-urlencoded");
				httpGet.addHeader("Accept", "application/json");
				// The member number saved by WvClient identifies whose purchases are returned.
				httpGet.addHeader("MEMBER_NO",
						Pref.getMemberNo(ZoneActivity.this));
				httpGet.addHeader("SERVICE_ID", "PURCHASE_LIST");
				HttpResponse response = httpClient.execute(httpGet);
				InputStream is = response.getEntity().getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "utf-8"));
				StringBuilder builder = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					// Adds a newline after each line, so the body is rebuilt line by line.
					builder.append(line).append("\n");
				}
				reader.close();
				is.close();
				httpClient.getConnectionManager().shutdown();
				result = builder.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				try {
					Gson gson = new Gson();
					ZoneDemo demo = gson.fromJson(result, ZoneDemo.class);
					// The file is written only when the result list is non-null, and before any
					// images are downloaded.
					if (demo.getResult() != null) {
						Utils.writeToFile(result);
					}
					// Starts one thread per product image, named after the last URL path segment.
					// Example: ".../img/p1.png" is saved as "p1.png".
					for (int i = 0; i < demo.getResult().size(); i++) {
						String[] strs = (demo.getResult().get(i)
								.getProductBean().getProductImgUrl())
								.split("/");
						final String url = demo.getResult().get(i)
								.getProductBean().getProductImgUrl();
						final String name = strs[strs.length - 1];
						new Thread(new Runnable() {
							@Override
							public void run() {
								if (Utils.downloadToSDCard(url, name)) {
									Log.i("zest", "success");
								} else {
									Log.i("zest", "fail");
								}
							}
						}).start();
					}

					for (int i = 0; i < demo.getResult().size(); i++) {
						// Only the first coupon of each entry is fetched; an exception for one
						// entry, such as an empty coupon list, is caught here so the other entries
						// still download.
						try {
							String[] strs = (demo.getResult().get(i)
									.getPurchaseCouponList().get(0)
									.getCouponImgUrl()).split("/");
							final String url = demo.getResult().get(i)
									.getPurchaseCouponList().get(0)
									.getCouponImgUrl();
							final String name = strs[strs.length - 1];
							new Thread(new Runnable() {
								@Override
								public void run() {
									if (Utils.downloadToSDCard(url, name)) {
										Log.i("zest", "coupon success");
									} else {
										Log.i("zest", "coupon fail");
									}
								}
							}).start();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_close: {
			dialog = mDialog.getExitDialog(new OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
			dialog.show();
			break;
		}
		case R.id.btn_my:
		// Both buttons open the same network dialog.
		case R.id.btn_search: {
			dialog = mDialog.getNetWorkDialog(this);
			dialog.show();
			break;
		}
		default:
			break;
		}
	}
}
