/*
 * Supplies a list widget with one row per ZonePurchaseDemo from a caller-owned list, which the
 * constructor keeps by reference rather than copying. Each row shows a thumbnail read from local
 * storage, with a bundled placeholder image as the fallback. It also shows the product name, a
 * text from the brand bean, the quantity and the price.
 */
package com.zendenor.koreazone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendenor.koreazone.R;
import com.zendenor.koreazone.model.ZonePurchaseDemo;
import com.zendenor.koreazone.util.Utils;

import java.io.FileNotFoundException;
import java.util.ArrayList;

public class OfflineAdapter extends BaseAdapter {

	private Context mCtx;
	private ArrayList<ZonePurchaseDemo> list;
	private ImageLoader loader;

	public OfflineAdapter(Context ctx, ArrayList<ZonePurchaseDemo> list, ImageLoader loader) {
		mCtx = ctx;
		this.list = list;
		this.loader = loader;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an id does not stay tied to an item if the list is reordered.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		final ZonePurchaseDemo item = list.get(position);
		// A recycled row is reused and only its views are refilled below; a new row is inflated
		// only when none is offered.
		if(v == null){
			v = LayoutInflater.from(mCtx).inflate(R.layout.row_offline_list, null);
		}
		ImageView ivThumb = ViewHolder.get(v, R.id.iv_offline_thumb);
		TextView tvtop = ViewHolder.get(v, R.id.tv_offline_top);
		TextView tvContent = ViewHolder.get(v, R.id.tv_offline_content);
		TextView tvCount = ViewHolder.get(v, R.id.tv_offline_count);
		TextView tvPrice = ViewHolder.get(v, R.id.tv_offline_price);
		try {
			// thumbnails are stored locally under the last path segment of the image URL
			String[] imageName = item.getProductBean().getProductImgUrl().split("/");
			// Example: a URL ending in "x/y/pic.jpg" yields "pic.jpg". With a trailing slash,
			// split drops the empty last part, so "x/y/" yields "y".
			Bitmap thumb = Utils.loadBitmap(imageName[imageName.length-1]);
			// A null bitmap is turned into an exception so it takes the same placeholder path as a
			// missing bean or URL.
			if (thumb == null) {
				throw new FileNotFoundException(imageName[imageName.length-1]);
			}
			ivThumb.setImageBitmap(thumb);
		} catch (Exception e) {
			ivThumb.setImageResource(R.drawable.gift_no_img);
			e.printStackTrace();
		}
		tvContent.setText(item.getBrandBean().getChangeLoc());
		// A quantity of 3 is shown as "(3 item)".
		tvCount.setText("("+item.getPurchaseQty() +" item)");
		tvPrice.setText(item.getPaymentPrice());
		tvtop.setText(item.getProductBean().getName());
		return v;
	}

}
