/*
 * Checks that AccountMsgDialog lists twelve name/value rows built from the device and from
 * CSGameSDK.mGameParams, and that its back image closes it. Each row is read by asking the list's
 * adapter for its view and joining the row's two text fields with "=".
 */
package com.cs.csgamesdk.widget;

import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cs.csgamesdk.entity.GameParams;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.util.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountMsgDialogTest {
	@Test
	public void listsTwelveRowsAndBackImageCloses() {
		// Set before show because rows 7, 9 and 11 display these params.
		CSGameSDK.mGameParams = new GameParams("1001", "三国", "s1");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AccountMsgDialog dialog = new AccountMsgDialog(activity);
		dialog.show();
		ListView list = (ListView) dialog.findViewById("lv_account_msg");
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Views are taken straight from the adapter, so all twelve rows are checked even if
			// the list would not lay them all out on screen.
			View row = adapter.getView(i, null, list);
			rows.add(((TextView) row.findViewById(ResourceUtil.getId(activity, "txt_accountfind_username"))).getText() + "="
					+ ((TextView) row.findViewById(ResourceUtil.getId(activity, "txt_accountfind_logintime"))).getText());
		}
		assertEquals(12, rows.size());
		assertEquals("设备系统=Android " + Build.VERSION.RELEASE, rows.get(0));
		// Under Robolectric the carrier row reads unknown.
		assertEquals("运营商=unknown", rows.get(4));
		assertEquals("游戏包名=" + activity.getPackageName(), rows.get(6));
		assertEquals("游戏server=s1", rows.get(7));
		assertEquals("游戏Id=1001", rows.get(9));
		assertEquals("游戏别名=三国", rows.get(11));
		dialog.findViewById("img_floatmenu_back").performClick();
		assertFalse(dialog.isShowing());
	}
}
