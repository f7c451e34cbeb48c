/*
 * Launches MainActivity and checks that the product code and key it returns reach the QuickSDK
 * proxy activity, whose first log line under "QuickSDK" names both.
 */
package com.telnevik.mgame;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	@Test
	public void launchHandsProductCodeAndKeyToQuickSdk()
	{
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals("productCode YOUR_PRODUCT_CODE, productKey YOUR_PRODUCT_KEY", ShadowLog.getLogsForTag("QuickSDK").get(0).msg);
	}
}
