/*
 * Checks how UniqueIDUtil finds a device id, in the order these tests expect: first the preference
 * "CSUNIQUEID", then the ".csunique" file in external storage, read only when the write-storage
 * permission is granted, then a request to the game server. The synchronous form returns "" when
 * nothing is stored. The callback form copies a server or file id into the preference and answers
 * at once when it already has one. Each test starts the local GameServer and mounts external
 * storage. A failed request logs under "csgame" and leaves the callback uncalled.
 */
package com.cs.csgamesdk.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;

import com.cs.csgamesdk.Wait;
import com.cs.csgamesdk.sdk.CSCallback;

import gameserver.GameServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UniqueIDUtilTest {
	private final Application context = RuntimeEnvironment.getApplication();
	private final List<String> ids = new ArrayList<>();
	/**
	 * Records every id delivered, in order, so tests can count the answers.
	 */
	private final CSCallback<String> callback = (code, id) -> ids.add(id);
	private String file;

	@Before
	public void setUp() throws Exception {
		GameServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		file = UniqueIDUtil.getSDPath() + File.separator + ".csunique";
	}

	private void grantStorage() {
		shadowOf(context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	private Object preference() {
		return SharedPreferenceUtil.getPreference(context, "CSUNIQUEID", "");
	}

	@Test
	public void serverIdIsStoredThenServedWithoutRequest() throws Exception {
		grantStorage();
		assertEquals("", UniqueIDUtil.getUniqueId(context));
		UniqueIDUtil.getUniqueId(context, callback);
		Wait.until(() -> !ids.isEmpty());
		String id = ids.get(0);
		assertEquals(id, preference());
		assertEquals(id, UniqueIDUtil.readFile(file));
		UniqueIDUtil.getUniqueId(context, callback); // answered at once, before any looper turn
		assertEquals(Arrays.asList(id, id), ids);
		assertFalse(UniqueIDUtil.writeFile(file + "/id", id)); // its parent is a file
	}

	@Test
	public void preferenceWinsOverFileAndServer() {
		grantStorage();
		UniqueIDUtil.writeFile(file, "from-file");
		SharedPreferenceUtil.savePreference(context, "CSUNIQUEID", "from-pref");
		UniqueIDUtil.getUniqueId(context, callback);
		assertEquals(Arrays.asList("from-pref"), ids);
		assertEquals("from-pref", UniqueIDUtil.getUniqueId(context));
	}

	@Test
	public void fileHitIsCopiedIntoPreferenceByCallbackFormOnly() {
		grantStorage();
		UniqueIDUtil.writeFile(file, "from-file");
		assertEquals("from-file", UniqueIDUtil.getUniqueId(context));
		// The synchronous form found the file id but left the preference unset.
		assertEquals("", preference());
		UniqueIDUtil.getUniqueId(context, callback);
		assertEquals(Arrays.asList("from-file"), ids);
		assertEquals("from-file", preference());
	}

	@Test
	public void withoutPermissionFileIsNeitherReadNorWritten() throws Exception {
		UniqueIDUtil.writeFile(file, "from-file");
		assertEquals("", UniqueIDUtil.getUniqueId(context));
		UniqueIDUtil.getUniqueId(context, callback);
		Wait.until(() -> !ids.isEmpty());
		// The id came from the server because getUniqueId did not read the file without
		// permission. The raw writeFile and readFile helpers still work, as both calls here show.
		assertNotEquals("from-file", ids.get(0));
		assertEquals("from-file", UniqueIDUtil.readFile(file));
	}

	@Test
	public void failedRequestNeverCallsCallback() throws Exception {
		GameServer.stop();
		try {
			UniqueIDUtil.getUniqueId(context, callback);
			// That log line is the only sign of failure, so the wait polls Robolectric's captured
			// logs for it, and the message must match exactly.
			Wait.until(() -> ShadowLog.getLogsForTag("csgame").stream().anyMatch(log -> log.msg.equals("request device id faile")));
			assertEquals(0, ids.size());
			assertEquals("", preference());
		} finally {
			// Restarted in finally so later tests find a server even when an assertion fails.
			GameServer.start();
		}
	}
}
