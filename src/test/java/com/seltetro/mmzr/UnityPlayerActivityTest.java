/*
 * Each test launches UnityPlayerActivity afresh and checks what it hands on by reading the
 * Robolectric log under a tag: "Unity" for messages to the game and player calls, "SYSDKPlatform"
 * and "神魔XS" for the SDK side, and "SPluginWrapper" for lifecycle hooks. SDK answers are posted to
 * the main looper, so each call is followed by idle() before the logs are read.
 */
package com.seltetro.mmzr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.sy.framework.SYSDK;
import com.sy.framework.platform.SYSDKPlatform;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest
{
	// The last fields are empty: they must reach the SDK as empty values.
	static final String ROLE = "r1+Hero+1+Zone One+Guild+7+2+500+";
	/**
	 * Seventeen '+'-separated fields: nine order fields (productId to extendInfo), then the same
	 * eight role fields as ROLE, with an empty balance last.
	 */
	static final String ORDER = "p1+Gems+Pack+6+60+1+Gem+10+ext+r1+Hero+1+Zone One+Guild+7+2+";

	private ActivityController<UnityPlayerActivity> controller;
	private UnityPlayerActivity activity;

	@Before
	public void launch()
	{
		// The SDK stand-in keeps its session between tests: each test starts logged out and unpaid.
		SYSDK.getInstance().release();
		// Nothing in SYSDKPlatform sets paid, so it is reset by reflection; paidOrderTellsGamePaid
		// sets it to true the same way.
		ReflectionHelpers.setField(SYSDKPlatform.getInstance(), "paid", false);
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup() runs create, start and resume, which is why the lifecycle test expects onStart,
		// onResume and a Unity resume before its own steps.
		controller = Robolectric.buildActivity(UnityPlayerActivity.class, launch).setup();
		activity = controller.get();
	}

	/**
	 * Each message ends with '\n', so contains("... 0\n") pins the end of a line; a tag with no
	 * lines gives "".
	 */
	static String log(String tag)
	{
		StringBuilder all = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			all.append(item.msg).append('\n');
		return all.toString();
	}

	/**
	 * Returns group 1 of every match in order, so each regex passed here needs one capturing
	 * group.
	 */
	static List<String> found(String regex, String text)
	{
		List<String> found = new ArrayList<String>();
		for (Matcher m = Pattern.compile(regex).matcher(text); m.find(); )
			found.add(m.group(1));
		return found;
	}

	/**
	 * Takes alternating keys and values; an odd count throws on pairs[i + 1]. The result is a
	 * HashMap, as logged maps are, so their toString texts can be compared.
	 */
	static Map<String, String> named(String... pairs)
	{
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2)
			map.put(pairs[i], pairs[i + 1]);
		return map;
	}

	static void idle()
	{
		// Runs the answers SYSDKPlatform.answer posted; without it no callback reaches the
		// activity or the log.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void login()
	{
		activity.Login();
		idle();
	}

	@Test
	public void launchShowsUnityAndInitialisesSdk()
	{
		assertEquals(UnityPlayerActivity.class.getName(), activity.getIntent().getComponent().getClassName());
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof UnityPlayer);
		assertTrue(activity.mUnityPlayer.isFocused());
		assertTrue(log("神魔XS").contains("msg:初始化成功回调\t result:{name=灭魔之刃, shortName=mmzr, direction=0}"));
	}

	@Test
	public void loginSendsUserToGameAndQueriesAntiAddiction()
	{
		login();
		// The game gets userId+token+platformId; the test assumes none of the three holds a '+'.
		Matcher sent = Pattern.compile("sdkhelper.SYSdkLogin (.+)\\+(.+)\\+(.+)").matcher(log("Unity"));
		assertTrue(sent.find());
		String result = log("神魔XS");
		assertTrue(result.contains("userId=" + sent.group(1)));
		// The token sent to the game must not appear in the SDK-tag log, which shows it as "***".
		assertFalse(result.contains(sent.group(2)));
		assertTrue(result.contains("token=***"));
		assertTrue(result.contains("platformId=" + sent.group(3)));
		assertTrue(result.contains("msg:防成迷查询成功回调"));
	}

	@Test
	public void loginAgainSwitchesAccountFirst()
	{
		login();
		login();
		// A second doLogin answers 5 for the signed-in user before 3 for the new one, so the
		// switch message lies between the two logins.
		assertEquals(List.of("SYSdkLogin", "SwitchedAccoundSuccess", "SYSdkLogin"), found("sdkhelper.(\\w+)", log("Unity")));
	}

	@Test
	public void roleEntersGameWithItsNineFields()
	{
		login();
		activity.CreatRole_enterGame(ROLE);
		idle();
		assertTrue(log("SYSDKPlatform").contains("setRoleInfo " + named("roleId", "r1", "roleName", "Hero", "zoneId", "1",
				"zoneName", "Zone One", "partyName", "Guild", "roleLevel", "7", "roleVipLevel", "2", "balance", "500", "isNewRole", "")));
	}

	@Test
	public void roleUpdateHandsLevelToSdk()
	{
		// No login first: the level still reaches the SDK, unlike Pay and CreatRole_enterGame.
		activity.RoleUpdate("12");
		idle();
		// (?s) lets .* cross lines, and [,}] keeps roleLevel=120 from matching.
		assertTrue(log("SYSDKPlatform").matches("(?s)onRoleLevelUpgrade \\{.*roleLevel=12[,}].*"));
	}

	@Test
	public void payHandsNamedOrderToSdkAndUnpaidToGame()
	{
		login();
		activity.Pay(ORDER);
		idle();
		assertTrue(log("SYSDKPlatform").contains("doPay " + named("productId", "p1", "productName", "Gems", "productDesc", "Pack",
				"productPrice", "6", "productCount", "60", "productType", "1", "coinName", "Gem", "coinRate", "10", "extendInfo", "ext",
				"roleId", "r1", "roleName", "Hero", "zoneId", "1", "zoneName", "Zone One", "partyName", "Guild", "roleLevel", "7",
				"roleVipLevel", "2", "balance", "")));
		// Answer 8 (unpaid) reaches the game as 0; answer 7 in the next test gives 1.
		assertTrue(log("Unity").contains("sdkhelper.Paysuccess 0\n"));
	}

	@Test
	public void paidOrderTellsGamePaid()
	{
		ReflectionHelpers.setField(SYSDKPlatform.getInstance(), "paid", true);
		login();
		activity.Pay(ORDER);
		idle();
		assertTrue(log("Unity").contains("sdkhelper.Paysuccess 1\n"));
	}

	@Test
	public void payAndRoleBeforeLoginAreDropped()
	{
		activity.Pay(ORDER);
		activity.CreatRole_enterGame(ROLE);
		idle();
		// Exact equality proves both calls were refused in this order and nothing else was logged
		// under the tag.
		assertEquals("未登录状态不能调用doPay\n未登录状态不能调用setRoleInfo\n", log("灭魔之刃BT"));
		assertEquals("", log("SYSDKPlatform"));
	}

	@Test
	public void quitReleasesSdkAndTellsGame()
	{
		login();
		activity.Quit();
		idle();
		assertFalse(SYSDKPlatform.getInstance().isLogined());
		assertTrue(log("Unity").contains("sdkhelper.exit_3 111\n"));
	}

	@Test
	public void lifecycleReachesUnityAndPluginWrapper()
	{
		Configuration turned = new Configuration(activity.getResources().getConfiguration());
		turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.windowFocusChanged(true).configurationChange(turned).newIntent(new Intent())
				.saveInstanceState(new Bundle());
		activity.onActivityResult(1, 2, null);
		controller.pause().stop().restart().resume();
		activity.onBackPressed();
		controller.pause().stop().destroy();
		// Only the first word of each line counts, plus " true" for the focus change; there is no
		// resume before quit because it is already paused.
		assertEquals(List.of("resume", "windowFocusChanged true", "configurationChanged", "pause", "resume", "pause", "quit"),
				found("(?m)^(\\w+(?: true)?)", log("Unity")));
		assertEquals(List.of("onStart", "onResume", "onWindowFocusChanged true", "onConfigurationChanged", "onNewIntent",
				"onSaveInstanceState", "onActivityResult", "onPause", "onStop", "onRestart", "onStart", "onResume", "onBackPressed",
				"onPause", "onStop", "onDestroy"), found("(?m)^(\\w+(?: true)?)", log("SPluginWrapper")));
	}

	@Test
	public void inputIsInjectedIntoUnity()
	{
		MotionEvent scroll = MotionEvent.obtain(0, 0, MotionEvent.ACTION_SCROLL, 1, 1, 0);
		// A mouse source makes the scroll a generic motion event rather than a touch.
		scroll.setSource(InputDevice.SOURCE_MOUSE);
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
		// This constructor builds an ACTION_MULTIPLE event carrying the characters "ab".
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(0, "ab", 0, 0)));
		assertTrue(activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
		assertTrue(activity.dispatchGenericMotionEvent(scroll));
		// The action name is read from the logged KeyEvent or MotionEvent toString, which starts
		// "KeyEvent { action=" or "MotionEvent { action=".
		assertEquals(List.of("ACTION_DOWN", "ACTION_UP", "ACTION_MULTIPLE", "ACTION_DOWN", "ACTION_SCROLL"),
				found("injectEvent \\w+Event \\{ action=(\\w+)", log("Unity")));
	}
}
