/*
 * Launches the game through QuickUnityPlayerproxyActivity, adding nothing at creation and
 * returning fixed product code and product key strings when the superclass asks for them.
 */
package com.telnevik.mgame;

import android.os.Bundle;

import com.quicksdk.unity.QuickUnityPlayerproxyActivity;

public class MainActivity extends QuickUnityPlayerproxyActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 获取渠道在quick上的ProductCode。
	 */
	@Override
	public String getProductCode() {
		return "YOUR_PRODUCT_CODE";
	}

	/**
	 * 获取渠道在quick上的ProductKey。
	 */
	@Override
	public String getProductKey() {
		return "YOUR_PRODUCT_KEY";
	}
	
}
