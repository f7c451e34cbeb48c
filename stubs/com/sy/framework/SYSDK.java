/*
 * Stand-in for the channel SDK's entry point (a sign-in and billing service that can't be had
 * here). init answers 1 with the app info to the listener registered on SYSDKPlatform; release
 * ends the session.
 */
package com.sy.framework;

import android.app.Activity;
import android.util.Log;

import com.sy.framework.platform.SYSDKPlatform;

import java.util.Map;

public class SYSDK
{
	private static final String TAG = "SYSDK";
	private static final SYSDK instance = new SYSDK();

	public static SYSDK getInstance()
	{
		return instance;
	}

	public void setDebug(boolean debug)
	{
		Log.i(TAG, "setDebug " + debug);
	}

	/** The answer is posted, so it reaches a listener registered right after this call. */
	public void init(Activity activity, Map<String, String> appInfo)
	{
		Log.i(TAG, "init " + appInfo);
		SYSDKPlatform.getInstance().answer(1, appInfo);
	}

	public void release()
	{
		Log.i(TAG, "release");
		SYSDKPlatform.getInstance().logout();
	}
}
