/*
 * Drives BindPhoneDialog against the local GameServer. The dialog shows the newest saved account,
 * checks the phone number and code locally, asks the server to text a code, then binds with that
 * code. Server replies appear as toasts carrying the server's msg. A successful bind broadcasts
 * the masked number and closes the dialog, while a failed request only closes the progress dialog.
 * setUp saves two accounts before each test so the last one, "last", is the one expected.
 */
package com.cs.csgamesdk.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.cs.csgamesdk.Wait;
import com.cs.csgamesdk.util.UniqueIDUtil;

import gameserver.GameServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneDialogTest {
	/**
	 * JUnit makes a new instance of the class for each test, so each test gets a fresh activity.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private BindPhoneDialog dialog;

	@Before
	public void setUp() throws Exception {
		GameServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		UniqueIDUtil.writeFile(UniqueIDUtil.getSDPath() + "/cslogin", "[{\"userName\":\"first\"},{\"userName\":\"last\"}]");
		dialog = new BindPhoneDialog(activity);
		dialog.show();
	}

	private void type(String field, String text) {
		((TextView) dialog.findViewById(field)).setText(text);
	}

	private void click(String button) {
		dialog.findViewById(button).performClick();
	}

	private static void awaitToast(String text) throws InterruptedException {
		// The toast appears only after a server round trip posted to the main looper, so the
		// latest toast's text is polled.
		Wait.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void showsLastAccountAndChecksInputBeforeSending() {
		assertEquals("last", ((TextView) dialog.findViewById("txt_bindphone_username")).getText().toString());
		// Ten digits starting with 2 fail isPhoneNumber's pattern, so no request is sent.
		type("et_bindphone_phonenumber", "2381234567");
		click("btn_bindphone_validatecode");
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		assertSame(dialog, ShadowDialog.getLatestDialog()); // no progress: nothing was sent
		click("btn_bindphone_bind");
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bindsWithTheCodeTheServerSent() throws Exception {
		type("et_bindphone_phonenumber", "13812345678");
		click("btn_bindphone_validatecode");
		awaitToast("验证码已发送至13812345678");
		// Appending a digit makes a seven-digit code that cannot equal the six-digit one the
		// server stored, so the server answers with its error status.
		type("et_bindphone_validate", GameServer.codeSentTo("13812345678") + "0");
		click("btn_bindphone_bind");
		awaitToast("验证码错误");
		// A wrong code keeps the dialog open for another try.
		assertTrue(dialog.isShowing());
		type("et_bindphone_validate", GameServer.codeSentTo("13812345678"));
		click("btn_bindphone_bind");
		awaitToast("绑定成功");
		List<Intent> broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents();
		assertEquals(1, broadcasts.size());
		assertEquals("com.cs.csgamesdk.bindphonereceiver", broadcasts.get(0).getAction());
		// The broadcast carries the masked number: the first three and last four digits, with ****
		// in place of the middle four.
		assertEquals("138****5678", broadcasts.get(0).getStringExtra("phoneNumber"));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void failedRequestClosesProgressWithoutAnswer() throws Exception {
		GameServer.stop();
		try {
			type("et_bindphone_phonenumber", "13812345678");
			click("btn_bindphone_validatecode");
			// The latest dialog is now the request's progress dialog, which JHttpClient shows
			// before its thread starts.
			Dialog progress = ShadowDialog.getLatestDialog();
			assertTrue(progress.isShowing());
			Wait.until(() -> !progress.isShowing());
			// No toast at all, because a failed request closes the progress but never calls
			// onSuccess.
			assertNull(ShadowToast.getTextOfLatestToast());
		} finally {
			GameServer.start();
		}
	}
}
