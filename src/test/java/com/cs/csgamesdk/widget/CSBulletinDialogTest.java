package com.cs.csgamesdk.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CSBulletinDialogTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	private String loaded(CSBulletinDialog dialog) {
		return shadowOf((WebView) dialog.findViewById("wb_notice")).getLastLoadData().data;
	}

	@Test
	public void showsStyledBodyOpensLinkAndCloses() {
		CSBulletinDialog dialog = new CSBulletinDialog(activity, "停服", "https://news.gamesdk.example/1", "今晚维护");
		dialog.show();
		assertEquals("停服公告", ((TextView) dialog.findViewById("txt_bulletin_title")).getText().toString());
		assertEquals("<style>body{margin:0; padding:6px;}</style> <div style=\"background:#f0f0f0; font-size: 45px;\">今晚维护</div>", loaded(dialog));
		View button = dialog.findViewById("btn_click");
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("https://news.gamesdk.example/1"), intent.getData());
		dialog.findViewById("cs_bulletin_close").performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void bodyWithImageIsLoadedAsGivenAndNoLinkHidesButton() {
		CSBulletinDialog dialog = new CSBulletinDialog(activity, "活动", null, "<img src=\"banner.png\">");
		dialog.show();
		assertEquals("<img src=\"banner.png\">", loaded(dialog));
		assertEquals(View.INVISIBLE, dialog.findViewById("btn_click").getVisibility());
	}
}
