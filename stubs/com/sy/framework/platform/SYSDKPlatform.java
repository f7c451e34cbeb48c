/*
 * Stand-in for the channel SDK's platform (a sign-in and billing service that can't be had here).
 * It keeps one session: doLogin signs a new user in (after answering 5 for one already in), the
 * role is kept and logged, payment always answers unpaid, and each answer is posted to the main
 * thread's listener, as the SDK would answer later from its own screens.
 */
package com.sy.framework.platform;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sy.framework.SYSDKListener;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SYSDKPlatform
{
	private static final String TAG = "SYSDKPlatform";
	private static final SYSDKPlatform instance = new SYSDKPlatform();

	private SYSDKListener listener;
	private Map<String, String> user;
	private Map<String, String> role = new HashMap<String, String>();
	private int users;
	// This stand-in answers unpaid: nothing here sets it.
	private boolean paid;

	public static SYSDKPlatform getInstance()
	{
		return instance;
	}

	public void setListener(SYSDKListener listener)
	{
		this.listener = listener;
	}

	public boolean isLogined()
	{
		return user != null;
	}

	public void doLogin()
	{
		if (user != null)
			answer(5, user);
		user = new HashMap<String, String>();
		user.put("userId", "user" + ++users);
		user.put("token", UUID.randomUUID().toString());
		user.put("platformId", "1");
		Log.i(TAG, "doLogin " + user);
		answer(3, user);
	}

	public void doAntiAddictionQuery()
	{
		answer(13, user);
	}

	public void setRoleInfo(Map<String, String> roleInfo)
	{
		role = new HashMap<String, String>(roleInfo);
		Log.i(TAG, "setRoleInfo " + roleInfo);
	}

	public void onRoleLevelUpgrade(int level)
	{
		role.put("roleLevel", String.valueOf(level));
		Log.i(TAG, "onRoleLevelUpgrade " + role);
	}

	public void doPay(Map<String, String> order)
	{
		Log.i(TAG, "doPay " + order);
		answer(paid ? 7 : 8, order);
	}

	public void doExit()
	{
		answer(9, null);
	}

	/** Ends the session; SYSDK.release calls it. */
	public void logout()
	{
		user = null;
	}

	/** Posts an answer to the listener on the main thread. */
	public void answer(final int action, final Map<String, String> params)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onCallBack(action, params);
			}
		});
	}
}
