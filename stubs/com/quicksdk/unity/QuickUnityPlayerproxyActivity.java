/*
 * Stand-in for QuickSDK's Unity proxy activity (a sign-in and billing service that can't be had
 * here): it shows a UnityPlayer and asks the subclass for its product code and key, logging both
 * under the tag "QuickSDK".
 */
package com.quicksdk.unity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public abstract class QuickUnityPlayerproxyActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(new UnityPlayer(this));
		Log.i("QuickSDK", "productCode " + getProductCode() + ", productKey " + getProductKey());
	}

	public abstract String getProductCode();

	public abstract String getProductKey();
}
