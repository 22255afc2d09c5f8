/*
 * The example: a game's part, run under Robolectric (the Android host here) by
 * `mvn test -Dtest=GameExample`. It prints what the SDK gives and shows; it asserts nothing.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;

import com.cs.csgamesdk.Wait;
import com.cs.csgamesdk.entity.GameParams;
import com.cs.csgamesdk.sdk.CSCallback;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.util.UniqueIDUtil;
import com.cs.csgamesdk.widget.AccountMsgDialog;
import com.cs.csgamesdk.widget.BindPhoneDialog;
import com.cs.csgamesdk.widget.CSBulletinDialog;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Robolectric runs play on the JVM against an Android framework, and the "h1000dp" qualifier gives
 * every dialog shown here a screen height of 1000dp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class GameExample {
	/**
	 * The device-id callback fills this on the main thread, and play polls it until it is
	 * non-null.
	 */
	private String deviceId;

	@Test
	public void play() throws Exception {
		GameServer.start(); // the stand-in game server; points csgamesdk.server at it
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Set before any dialog is built, because AccountMsgDialogTest shows the account dialog's
		// rows reading the game id, name and server from these params.
		CSGameSDK.mGameParams = new GameParams("1001", "三国", "s1");
		UniqueIDUtil.getUniqueId(activity, new CSCallback<String>() {
			@Override
			public void onSuccess(int code, String data) {
				deviceId = data;
			}
		});
		// The id can arrive only after a request whose answer is posted to the main looper, so
		// Wait.until idles that looper every 25 ms until the id is set, giving up after 400 tries.
		Wait.until(() -> deviceId != null);
		System.out.println("device id: " + deviceId);

		show("AccountMsgDialog", new AccountMsgDialog(activity));
		show("CSBulletinDialog", new CSBulletinDialog(activity, "停服", "https://news.gamesdk.example/1", "今晚 23:00 维护"));
		// The login part of the SDK keeps the accounts in external storage; here the game writes them.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Written before BindPhoneDialog is built so it finds one saved account, player1, since
		// BindPhoneDialogTest shows the dialog displaying the last name in this array.
		UniqueIDUtil.writeFile(UniqueIDUtil.getSDPath() + "/cslogin", "[{\"userName\":\"player1\"}]");
		show("BindPhoneDialog", new BindPhoneDialog(activity));
	}

	/**
	 * Drains the main looper after show so posted work such as the WebView load has run, then
	 * prints the window's texts and dismisses the dialog so the next one is shown alone.
	 */
	private static void show(String name, Dialog dialog) {
		dialog.show();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println(name + ":");
		print(dialog.getWindow().getDecorView());
		dialog.dismiss();
	}

	/**
	 * Walks depth first: a non-empty TextView or a WebView is printed and not descended into, any
	 * other ViewGroup is walked child by child in order, and empty TextViews print nothing.
	 */
	private static void print(View view) {
		if (view instanceof TextView && ((TextView) view).length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof WebView) {
			// Decodes the last data the WebView was given from Base64 into UTF-8 text for
			// printing.
			System.out.println("  " + new String(Base64.decode(shadowOf((WebView) view).getLastLoadData().data, Base64.DEFAULT), StandardCharsets.UTF_8));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
