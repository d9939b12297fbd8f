/*
 * Robolectric tests of DialogFactory on a bare Activity. Notice dialogs made from a string id or
 * from literal text, with no caller listener, show the title, hide btn_no, label btn_yes with the
 * confirm string and dismiss when it is clicked. A notice dialog given two listeners hands each
 * click to its own listener and leaves dismissal to the caller.
 */
package com.zendenor.koreazone.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.zendenor.koreazone.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogFactoryTest {

	private Activity activity;
	private DialogFactory factory;

	@Before
	public void createFactory() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		factory = new DialogFactory(activity);
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void noticeDialogsWithoutACallersListenerShowTheirTextsAndDismissOnConfirm() {
		Dialog byIds = factory.getNoticeDialog(R.string.notice, R.string.coupon_used);
		Dialog byText = factory.getNoticeDialog(R.string.notice, "Server busy");
		// Both overloads must behave alike apart from the content text, which is checked after the
		// loop.
		for (Dialog dialog : new Dialog[] { byIds, byText }) {
			dialog.show();
			assertEquals(activity.getString(R.string.notice), text(dialog, R.id.tv_title));
			assertEquals(View.GONE, dialog.findViewById(R.id.btn_no).getVisibility());
			assertEquals(activity.getString(R.string.confirm), text(dialog, R.id.btn_yes));
			dialog.findViewById(R.id.btn_yes).performClick();
			assertFalse(dialog.isShowing());
		}
		assertEquals(activity.getString(R.string.coupon_used), text(byIds, R.id.tv_content));
		assertEquals("Server busy", text(byText, R.id.tv_content));
	}

	@Test
	public void noticeDialogWithTwoListenersLeavesBothButtonsToTheCaller() {
		List<String> clicked = new ArrayList<String>();
		Dialog dialog = factory.getNoticeDialog(R.string.notice, R.string.warning_coupon,
				v -> clicked.add("yes"), v -> clicked.add("no"));
		dialog.show();
		assertEquals(activity.getString(R.string.warning_coupon), text(dialog, R.id.tv_content));
		// Clicking no before yes checks that each button is wired to its own listener. The dialog
		// stays showing because neither listener dismisses it.
		dialog.findViewById(R.id.btn_no).performClick();
		dialog.findViewById(R.id.btn_yes).performClick();
		assertEquals(List.of("no", "yes"), clicked);
		assertTrue(dialog.isShowing());
	}
}
