/*
 * Builds Android dialogs that all reuse the dialog_notice layout, inflating a fresh copy per call.
 * Each call fills a title, a message and up to two buttons, then returns the dialog unshown, so
 * the caller must call show(). No state is kept beyond the stored context. The yes button's text
 * is set to the confirm string in every method except the network dialog. Where a caller supplies
 * a listener for a button, the dialog does not dismiss itself on that click, so the listener must.
 */
package com.zendenor.koreazone.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.zendenor.koreazone.R;

@SuppressLint("InflateParams")
public class DialogFactory {

	/**
	 * Used to create each Dialog and inflate its layout, and in the network dialog to start the
	 * settings screen.
	 */
	private Context mCtx;
	
	public DialogFactory(Context ctx){
		mCtx = ctx;
	}
	
	/**
	 * 提示对话框
	 * @param title
	 * @param content
	 * @return
	 */
	public Dialog getNoticeDialog(int title, int content){
		// Declared final so the anonymous click listener below can dismiss this same dialog.
		final Dialog dialog = new Dialog(mCtx);
		// Clearing the window background leaves only the inflated layout's own background visible.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Inflated with no parent; the Dialog becomes its container once setContentView runs.
		View v = LayoutInflater.from(mCtx).inflate(R.layout.dialog_notice, null);
		TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
		TextView tvContent = (TextView) v.findViewById(R.id.tv_content);
		TextView btnno = (TextView) v.findViewById(R.id.btn_no);
		TextView btnyes = (TextView) v.findViewById(R.id.btn_yes);
		// TextView.setText(int) treats both ints as string resource ids, so a value that is not a
		// valid id throws Resources.NotFoundException instead of printing the number.
		tvTitle.setText(title);
		tvContent.setText(content);
		// Hiding the no button leaves a single confirm button that just closes the dialog.
		btnno.setVisibility(View.GONE);
		btnyes.setText(R.string.confirm);
		btnyes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(v);
		return dialog;
	}
	
	/**
	 * 提示对话框
	 * @param title
	 * @param content
	 * @return
	 */
	public Dialog getNoticeDialog(int title, String content){
		final Dialog dialog = new Dialog(mCtx);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		View v = LayoutInflater.from(mCtx).inflate(R.layout.dialog_notice, null);
		TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
		TextView tvContent = (TextView) v.findViewById(R.id.tv_content);
		TextView btnno = (TextView) v.findViewById(R.id.btn_no);
		TextView btnyes = (TextView) v.findViewById(R.id.btn_yes);
		tvTitle.setText(title);
		// Unlike the int overload, the message here is shown as given, for text built at run time.
		tvContent.setText(content);
		btnno.setVisibility(View.GONE);
		btnyes.setText(R.string.confirm);
		btnyes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(v);
		return dialog;
	}
	
	/**
	 * 退出
	 * @param listener 
	 * @return
	 */
	public Dialog getExitDialog(android.view.View.OnClickListener listener){
		final Dialog dialog = new Dialog(mCtx);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		View v = LayoutInflater.from(mCtx).inflate(R.layout.dialog_notice, null);
		TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
		// With the title hidden, only the exit message and the two buttons remain.
		tvTitle.setVisibility(View.GONE);
		TextView tvContent = (TextView) v.findViewById(R.id.tv_content);
		TextView btnno = (TextView) v.findViewById(R.id.btn_no);
		TextView btnyes = (TextView) v.findViewById(R.id.btn_yes);
		tvContent.setText(R.string.exit);
		btnno.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btnyes.setText(R.string.confirm);
		// Confirm runs only the caller's listener; closing the dialog or the screen is up to that
		// listener.
		btnyes.setOnClickListener(listener);
		dialog.setContentView(v);
		return dialog;
	}
	
	/**
	 * 提示对话框
	 * @param content
	 * @param listener
	 * @return
	 */
	public Dialog getNoticeDialog(int content, android.view.View.OnClickListener listener){
		final Dialog dialog = new Dialog(mCtx);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		View v = LayoutInflater.from(mCtx).inflate(R.layout.dialog_notice, null);
		TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
		TextView tvContent = (TextView) v.findViewById(R.id.tv_content);
		TextView btnno = (TextView) v.findViewById(R.id.btn_no);
		TextView btnyes = (TextView) v.findViewById(R.id.btn_yes);
		// The title is fixed to the notice string, so only the message, a string resource id,
		// varies.
		tvTitle.setText(R.string.notice);
		tvContent.setText(content);
		btnno.setVisibility(View.GONE);
		btnyes.setText(R.string.confirm);
		// With the no button hidden and confirm bound to the caller's listener, the dialog has no
		// built-in button that dismisses it.
		btnyes.setOnClickListener(listener);
		dialog.setContentView(v);
		return dialog;
	}
	
	/**
	 * 提示对话框
	 * @param title
	 * @param content
	 * @param listener
	 * @param noListener
	 * @return
	 */
	public Dialog getNoticeDialog(int title, int content, android.view.View.OnClickListener listener, android.view.View.OnClickListener noListener){
		final Dialog dialog = new Dialog(mCtx);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		View v = LayoutInflater.from(mCtx).inflate(R.layout.dialog_notice, null);
		TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
		TextView tvContent = (TextView) v.findViewById(R.id.tv_content);
		TextView btnno = (TextView) v.findViewById(R.id.btn_no);
		TextView btnyes = (TextView) v.findViewById(R.id.btn_yes);
		tvTitle.setText(title);
		tvContent.setText(content);
		// Both buttons go to the caller. Neither closes the dialog unless its listener does, and a
		// null listener leaves that button with no click action.
		btnno.setOnClickListener(noListener);
		btnyes.setText(R.string.confirm);
		btnyes.setOnClickListener(listener);
		dialog.setContentView(v);
		return dialog;
	}
	
	/**
	 * 提示对话框
	 * @param title
	 * @param content
	 * @param listener
	 * @return
	 */
	public Dialog getNoticeDialog(int title, int content, android.view.View.OnClickListener listener){
		final Dialog dialog = new Dialog(mCtx);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		View v = LayoutInflater.from(mCtx).inflate(R.layout.dialog_notice, null);
		TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
		TextView tvContent = (TextView) v.findViewById(R.id.tv_content);
		TextView btnno = (TextView) v.findViewById(R.id.btn_no);
		TextView btnyes = (TextView) v.findViewById(R.id.btn_yes);
		tvTitle.setText(title);
		tvContent.setText(content);
		// Here the no button simply closes the dialog, while confirm goes to the caller.
		btnno.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btnyes.setText(R.string.confirm);
		btnyes.setOnClickListener(listener);
		dialog.setContentView(v);
		return dialog;
	}
	
	/**
	 * 网络连接
	 * @param activity
	 * @return
	 */
	public Dialog getNetWorkDialog(final Activity activity){
		final Dialog dialog = new Dialog(mCtx);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		View v = LayoutInflater.from(mCtx).inflate(R.layout.dialog_notice, null);
		TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
		TextView tvContent = (TextView) v.findViewById(R.id.tv_content);
		TextView btnno = (TextView) v.findViewById(R.id.btn_no);
		TextView btnyes = (TextView) v.findViewById(R.id.btn_yes);
		tvTitle.setText(R.string.notice);
		// The yes button keeps whatever text the layout gives it, since this method never sets it.
		tvContent.setText(R.string.net_connect);
		btnno.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btnyes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the system settings screen through the stored context, then closes the
				// dialog, then finishes the given activity if one was passed; with null, only the
				// dialog closes.
				Intent intent=new Intent(android.provider.Settings.ACTION_SETTINGS);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				mCtx.startActivity(intent);
				dialog.dismiss();
				if(activity != null){
					activity.finish();
				}
			}
		});
		dialog.setContentView(v);
		return dialog;
	}
}
