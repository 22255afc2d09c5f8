/*
 * Checks CSBulletinDialog's title, the HTML it gives its WebView, its link button and its close
 * control. A plain-text body is expected wrapped in a fixed style block and div, while a body with
 * an image tag is expected exactly as given. A null link hides the button, and clicking a link
 * that no app can open leaves the dialog showing. A dialog built without a body must still show.
 */
package com.cs.csgamesdk.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class CSBulletinDialogTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	// What the WebView reads from the data URL
	private String loaded(CSBulletinDialog dialog) {
		ShadowWebView.LoadData d = shadowOf((WebView) dialog.findViewById("wb_notice")).getLastLoadData();
		// loadData may have been called with Base64 or with percent-encoding. Base64 data is
		// decoded as UTF-8 bytes, and the other form is URL-decoded after cutting off anything
		// from "#" on.
		return "base64".equals(d.encoding) ? new String(Base64.decode(d.data, Base64.DEFAULT), StandardCharsets.UTF_8) : Uri.decode(d.data.split("#")[0]);
	}

	@Test
	public void showsStyledBodyOpensLinkAndCloses() {
		CSBulletinDialog dialog = new CSBulletinDialog(activity, "停服", "https://news.gamesdk.example/1", "今晚维护");
		dialog.show();
		// The dialog appends a fixed suffix to the title argument.
		assertEquals("停服公告", ((TextView) dialog.findViewById("txt_bulletin_title")).getText().toString());
		assertEquals("<style>body{margin:0; padding:6px;}</style> <div style=\"background:#f0f0f0; font-size: 45px;\">今晚维护</div>", loaded(dialog));
		View button = dialog.findViewById("btn_click");
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		// Clicking the button starts a VIEW intent for the link, which the activity's shadow
		// records.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("https://news.gamesdk.example/1"), intent.getData());
		dialog.findViewById("cs_bulletin_close").performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void bodyWithImageIsLoadedAsGivenAndNoLinkHidesButton() {
		CSBulletinDialog dialog = new CSBulletinDialog(activity, "活动", null, "<img src=\"banner.png\" width=\"100%\">");
		dialog.show();
		assertEquals("<img src=\"banner.png\" width=\"100%\">", loaded(dialog));
		assertEquals(View.INVISIBLE, dialog.findViewById("btn_click").getVisibility());
	}

	@Test
	public void dialogWithoutBodyShowsAndLinkNoAppOpensIsIgnored() {
		new CSBulletinDialog(activity, true).show();
		CSBulletinDialog dialog = new CSBulletinDialog(activity, "活动", "", "");
		dialog.show();
		// From here on, starting an activity that nothing resolves throws, so the click shows the
		// dialog copes with an empty link and stays open.
		shadowOf(activity.getApplication()).checkActivities(true);
		dialog.findViewById("btn_click").performClick();
		assertTrue(dialog.isShowing());
	}
}
