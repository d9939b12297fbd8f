/*
 * Shows one cached purchase, taken from the cache file at the index passed in the "position"
 * extra, and lists each of its coupons with an image loaded from local storage. Using the coupon
 * records the first coupon's purchase number and trId in Pref, removes the entry from the parsed
 * data and rewrites the file. The screen then finishes, and ZoneActivity rebuilds its list from
 * that file.
 */
package com.zendenor.koreazone;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zendenor.koreazone.model.ZoneDemo;
import com.zendenor.koreazone.model.ZonePurchaseDemo;
import com.zendenor.koreazone.util.Pref;
import com.zendenor.koreazone.util.Utils;

public class ZoneDetailActivity extends BaseActivity implements OnClickListener {

	private Dialog dialog;
	private Dialog doneDialog;
	private int position;
	/**
	 * The entry at position within demo.
	 */
	private ZonePurchaseDemo item;
	private Gson gson;
	/**
	 * The whole parsed file is kept so the entry can be removed and the rest written back.
	 */
	private ZoneDemo demo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zone_detail);

		// Defaults to 0 when no extra is given.
		position = getIntent().getIntExtra("position", 0);
		gson = new Gson();
		// Reads the same file ZoneActivity built its list from, so position selects the same
		// entry.
		demo = gson.fromJson(Utils.readFromFile(), ZoneDemo.class);
		item = demo.getResult().get(position);
		init();
	}

	private void init() {
		// Built up front and shown after a coupon is used; its RESULT_CANCELED still makes
		// ZoneActivity reload, because that reload ignores the result code.
		doneDialog = mDialog.getNoticeDialog(R.string.coupon_used,
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						setResult(RESULT_CANCELED);
						finish();
					}
				});
		findViewById(R.id.btn_close).setOnClickListener(this);
		findViewById(R.id.btn_buy_map).setOnClickListener(this);
		Button btnUseCoupon = (Button) findViewById(R.id.btn_use_coupon);
		btnUseCoupon.setOnClickListener(this);
		// The use-coupon button stays visible only when the price is exactly "0": "0" keeps it,
		// while "1000" hides it.
		if (!item.getProductPrice().equals("0")) {
			btnUseCoupon.setVisibility(View.GONE);
		}
		TextView tvtitle = (TextView) findViewById(R.id.tv_buy_title);
		tvtitle.setText(item.getProductBean().getName());
		TextView tvBuyNum = (TextView) findViewById(R.id.tv_buy_num);
		tvBuyNum.setText(item.getPaymentNo());
		TextView tvBuyDate = (TextView) findViewById(R.id.tv_buy_date);
		tvBuyDate.setText(item.getPurchaseDate());
		TextView tvBuyQty = (TextView) findViewById(R.id.tv_buy_qty);
		tvBuyQty.setText(item.getPurchaseQty() + " item");
		TextView tvPrice = (TextView) findViewById(R.id.tv_but_price);
		tvPrice.setText(item.getProductPrice());
		TextView tvChangeLoc = (TextView) findViewById(R.id.tv_but_location);
		tvChangeLoc.setText(item.getBrandBean().getChangeLoc());
		TextView tvAddress = (TextView) findViewById(R.id.tv_but_address);
		// Uses the first shop's address.
		tvAddress.setText(item.getBrandBean().getBrandShopList().get(0)
				.getAddress());

		LinearLayout container = (LinearLayout) findViewById(R.id.container_coupon);
		// One row per coupon, numbered from 1 in the label.
		for (int i = 0; i < item.getPurchaseCouponList().size(); i++) {
			View v = LayoutInflater.from(ZoneDetailActivity.this).inflate(
					R.layout.view_offline_detail_coupon, null);
			TextView tvCouponNum = (TextView) v
					.findViewById(R.id.tv_buy_coupon_num);
			final ImageView ivCoupon = (ImageView) v
					.findViewById(R.id.iv_coupon);
			tvCouponNum.setText("[COUPON " + (i + 1) + "] "
					+ item.getPurchaseCouponList().get(i).getTrId());
			final String[] imageName = item.getPurchaseCouponList().get(i)
					.getCouponImgUrl().split("/");
			// Sized after layout so the image view width is known
			ivCoupon.post(new Runnable() {

				@Override
				public void run() {
					// The image is looked up by the last URL path segment, the name ZoneActivity
					// saved it under, and scaled to a square as wide as the view; any failure
					// shows the gift_no_img drawable instead.
					try {
						Bitmap bitmap = Utils
								.loadBitmap(imageName[imageName.length - 1]);
						Bitmap bitmapScaled = Bitmap.createScaledBitmap(bitmap,
								ivCoupon.getWidth(), ivCoupon.getWidth(), true);
						ivCoupon.setImageBitmap(bitmapScaled);
					} catch (Exception e) {
						Bitmap bitmap = BitmapFactory.decodeResource(
								getResources(), R.drawable.gift_no_img);
						Bitmap bitmapScaled = Bitmap.createScaledBitmap(bitmap,
								ivCoupon.getWidth(), ivCoupon.getWidth(), true);
						ivCoupon.setImageBitmap(bitmapScaled);
						e.printStackTrace();
					}
				}
			});
			container.addView(v);
		}
		TextView tvItem = new TextView(this);
		tvItem.setTextColor(Color.BLACK);
		tvItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		// Padding is in pixels, not sp.
		tvItem.setPadding(40, 20, 40, 100);
		tvItem.setText(item.getProductBean().getDesc());
		container.addView(tvItem);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_close: {
			finish();
			break;
		}
		// Confirming marks only the first coupon as used.
		case R.id.btn_use_coupon: {
			dialog = mDialog.getNoticeDialog(R.string.notice,
					R.string.warning_coupon, new OnClickListener() {

						@Override
						public void onClick(View v) {
							Pref.saveUsedCoupon(ZoneDetailActivity.this, item
									.getPurchaseCouponList().get(0)
									.getPurchaseNo());
							Pref.saveUsedtrId(ZoneDetailActivity.this, item
									.getPurchaseCouponList().get(0).getTrId());
							// Removing the entry and rewriting the file drops this purchase from
							// ZoneActivity's list when it reloads.
							demo.getResult().remove(position);
							Utils.writeToFile(gson.toJson(demo));
							doneDialog.show();
						}
					});
			dialog.show();
			break;
		}
		case R.id.btn_buy_map: {
			// Confirming opens the system settings and closes this screen.
			dialog = mDialog.getNoticeDialog(R.string.notice,
					R.string.net_connect, new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(Settings.ACTION_SETTINGS);
							intent.addCategory(Intent.CATEGORY_DEFAULT);
							startActivity(intent);
							dialog.dismiss();
							ZoneDetailActivity.this.finish();
						}
					});
			dialog.show();
			break;
		}
		default:
			break;
		}
	}
}
