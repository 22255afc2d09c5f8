package com.cs.csgamesdk.sdk;

import com.cs.csgamesdk.entity.GameParams;

public class CSGameSDK {
	/** Set by the game before it opens the SDK's dialogs. */
	public static GameParams mGameParams;
}
