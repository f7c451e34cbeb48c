/*
 * Hosts the Unity game view and links it to the SYSDK platform in both directions. Game-facing
 * methods wrap their argument in a Message coded 1 to 5 and post it to the handler, which splits
 * '+'-joined strings into named parameter maps for SYSDKPlatform. SDK results come back through
 * the listener registered in onCreate, which logs each action and forwards login, account switch,
 * payment and exit results to the Unity object sdkhelper. Lifecycle and focus events go to both
 * UnityPlayer and SPluginWrapper, and input is injected into Unity.
 */
package com.seltetro.mmzr;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.sy.framework.SPluginWrapper;
import com.sy.framework.SYSDK;
import com.sy.framework.SYSDKListener;
import com.sy.framework.platform.SYSDKPlatform;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class UnityPlayerActivity extends Activity
{
    protected UnityPlayer mUnityPlayer; // don't change the name of this variable; referenced from native code
    /**
     * A Handler built with no arguments binds to the looper of the thread that creates the
     * activity, which is the main thread. SDK calls posted from the game-facing methods therefore
     * run there, whatever thread made the call.
     */
    private Handler handler=new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
			case 4:
				//充值
				String strP=(String)msg.obj;
				// Expects 17 '+'-separated fields, indexes 0 to 16; fewer throws
				// ArrayIndexOutOfBoundsException. The negative limit keeps trailing empty fields,
				// so an empty balance stays an empty value, and a '+' inside a name shifts every
				// later field.
				String[] resultsP=strP.split("\\+",-1);
				// When no user is logged in, the payment is only logged and dropped; nothing is
				// queued for later.
				if (!SYSDKPlatform.getInstance().isLogined()){
					Log.e("灭魔之刃BT", "未登录状态不能调用doPay");
					return;
				}
				Map<String, String> params = new HashMap<String, String>();
				params.put("productId", resultsP[0]);
				params.put("productName", resultsP[1]);
				params.put("productDesc", resultsP[2]);
				// For example, a string beginning 'p1+Gems+Pack+6+60' gives productPrice 6 and
				// productCount 60.
				params.put("productPrice", resultsP[3]);// 支付金额
				params.put("productCount", resultsP[4]);// 游戏币数量
				params.put("productType", resultsP[5]);
				params.put("coinName", resultsP[6]); // 游戏币单位
				params.put("coinRate", resultsP[7]); // 兑换比例
				params.put("extendInfo", resultsP[8]);// 透传参数
				// 角色信息
				params.put("roleId", resultsP[9]); // 角色ID
				params.put("roleName", resultsP[10]); // 角色名称
				params.put("zoneId", resultsP[11]); // 区服ID
				params.put("zoneName", resultsP[12]); // 区服名称
				params.put("partyName", resultsP[13]); // 帮派名称
				params.put("roleLevel", resultsP[14]); // 角色等级
				params.put("roleVipLevel", resultsP[15]); // 角色VIP等级
				params.put("balance", resultsP[16]); // 剩余（或账户）游戏币数量
				
				SYSDKPlatform.getInstance().doPay(params);
				
				break;
			case 1:
				SYSDKPlatform.getInstance().doLogin();
				break;			
			case 2:
				SYSDKPlatform.getInstance().doExit();
				break;			
			case 3:	
				// Unlike case 4, the login check runs before the payload is read.
				if (!SYSDKPlatform.getInstance().isLogined()) {
					Log.e("灭魔之刃BT", "未登录状态不能调用setRoleInfo");
					return;
				}
				String str=(String)msg.obj;
				// Needs nine fields, roleId through isNewRole, at indexes 0 to 8.
				String[] results=str.split("\\+",-1);
				Map<String, String> params1 = new HashMap<String, String>();
				params1.put("roleId", results[0]);// 角色Id
				params1.put("roleName", results[1]);// 角色名
				params1.put("zoneId", results[2]);// 角色所在区服Id
				params1.put("zoneName", results[3]);// 角色所在区服名称
				params1.put("partyName", results[4]);// 角色所在公会
				params1.put("roleLevel", results[5]);// 角色当前游戏等级
				params1.put("roleVipLevel", results[6]);// 角色等VIP级
				params1.put("balance", results[7]);//玩家当前游戏内所持有的游戏货币
				params1.put("isNewRole", results[8]);// 是否为新角色
				
				SYSDKPlatform.getInstance().setRoleInfo(params1);
				break;
			case 5:
				String str2=(String)msg.obj;
				// The payload must be a plain decimal level such as '12'; anything else throws
				// NumberFormatException on the main thread.
				int lv=Integer.parseInt(str2);
				SYSDKPlatform.getInstance().onRoleLevelUpgrade(lv);
				break;
			
			}
		}
	};
    
    @Override protected void onCreate (Bundle savedInstanceState)
    {
        // Window features must be requested before content is added, so this call comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        getWindow().setFormat(PixelFormat.RGBX_8888);

        // The player view fills the whole content area and takes focus so that key events reach
        // it.
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        
        
     // 回调函数，初始化回调返回数据	
 		SYSDKListener listener = new SYSDKListener() {
			@Override
			public void onCallBack(int action, Map<String, String> params) {

				// Stays null for codes without a label, such as 10 and unknown codes, and the log
				// line then shows 'msg:null'.
				String msg = null;
				switch (action) {
				
				case 1:
					msg = "初始化成功回调";
					break;

				case 2:
					msg = "初始化失败回调";
					break;
				case 3:
					msg = "登录成功回调";
					 //防成迷调用
					SYSDKPlatform.getInstance().doAntiAddictionQuery();
				    
				    // Joins userId, token and platformId with '+', the same delimiter the game
				    // uses for inbound strings; a missing key appears as the text 'null'.
				    String loginmsg=params.get("userId")+"+"+params.get("token")+"+"+params.get("platformId");
				    //记得用回自己的gameobject名字
				    UnityPlayer.UnitySendMessage("sdkhelper", "SYSdkLogin", loginmsg);
					break;
					
				case 4:
					msg = "登录失败回调";
					break;
				case 5:
					msg = "账号注销成功回调";
					//切换账号成功返回
					UnityPlayer.UnitySendMessage("sdkhelper", "SwitchedAccoundSuccess", "切换账号成功");
					break;
				case 6:
					msg = "帐号切换失败回调";
					break;
				case 7:
					msg = "支付成功回调";
					UnityPlayer.UnitySendMessage("sdkhelper", "Paysuccess", "1");
					break;
				case 8:
					msg = "支付失败回调";
					UnityPlayer.UnitySendMessage("sdkhelper", "Paysuccess", "0");
					break;
				case 9:
					msg = "第三方平台退出，请直接退出游戏";
					// Releases the SDK first and then notifies the game; code 10 sends exit
					// without releasing.
					SYSDK.getInstance().release();
					//退出成功
					UnityPlayer.UnitySendMessage("sdkhelper", "exit_3", "111");
					break;
				case 10:
					//退出成功，通过底部标签
					UnityPlayer.UnitySendMessage("sdkhelper", "exit", "111");	
					break;
				case 13:
					msg = "防成迷查询成功回调";
					break;
				case 14:
					msg = "防成迷查询失败回调";
					break;

				default:
					break;
				}

				// Runs for every action, including unknown ones, and accepts a null params map; the
				// session token is masked so that it never reaches the system log.
				Map<String, String> shown = params;
				if (params != null && params.containsKey("token")) {
					shown = new HashMap<String, String>(params);
					shown.put("token", "***");
				}
				Log.d("神魔XS","msg:" + msg + "\t result:" + (shown != null ? shown.toString() : null));
			}
			
		};
		// 正式版程序需要关闭debug模式
	    SYSDK.getInstance().setDebug(false);	
		
		Map<String, String> appInfo = new HashMap<String, String>();
		appInfo.put("name", "灭魔之刃");// 应用名称
		appInfo.put("shortName", "mmzr");// 应用短名称
		appInfo.put("direction", "0");// 横竖屏
		//sdk初始化
		SYSDK.getInstance().init(this, appInfo);
		SYSDKPlatform.getInstance().setListener(listener);

    }

    @Override protected void onStart(){
    	super.onStart();
    	SPluginWrapper.onStart();
    }
    
    @Override protected void onDestroy ()
    {
        // Unity is shut down before the superclass and the plugin wrapper receive the destroy.
        mUnityPlayer.quit();
        super.onDestroy();
        SPluginWrapper.onDestroy();
    }

    // Pause Unity
    @Override protected void onPause()
    {
        super.onPause();
        // Unity pauses after super.onPause and resumes after super.onResume, so the platform call
        // comes first in both.
        mUnityPlayer.pause();
        SPluginWrapper.onPause();
    }

    // Resume Unity
    @Override protected void onResume()
    {
        super.onResume();
        mUnityPlayer.resume();
        SPluginWrapper.onResume();
    }
    
    @Override
	protected void onStop() {
		super.onStop();
		SPluginWrapper.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SPluginWrapper.onRestart();
	}
	
	@Override
	protected void onNewIntent(Intent intent){
		super.onNewIntent(intent);
		SPluginWrapper.onNewIntent(intent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		SPluginWrapper.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
		SPluginWrapper.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
		SPluginWrapper.onWindowFocusChanged(hasFocus);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		SPluginWrapper.onSaveInstanceState(outState);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		SPluginWrapper.onBackPressed();
	}

    // Multi-character key events go straight to Unity
    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Only ACTION_MULTIPLE events skip normal dispatch here; single down and up events reach
        // Unity through onKeyDown and onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }
    
    
  //充值
    
    public void Pay(String str)
	{
		//游戏内支付通知sdk，调用支付
		Message msg=new Message();
		// Posting instead of calling the SDK directly lets the game's thread invoke this; handler
		// case 4 parses the raw string later.
		msg.what=4;
		msg.obj=str;
		handler.sendMessage(msg);
	}
    
    public void Login()
	{
		//游戏内登陆通知sdk显示登陆界面，切换账号也可以调用此界面
		Message msg=new Message();
		// Code 1 carries no payload; the handler opens the SDK login, which also serves account
		// switching.
		msg.what=1;
		handler.sendMessage(msg);			
	}
        
	//退出游戏
	public void Quit()
	{
		
		Message msg=new Message();
		msg.what=2;
		handler.sendMessage(msg);	
			
	}
    
	//角色创建并进入
	public void CreatRole_enterGame(String str1)
	{
		// Sends the nine-field role string that handler case 3 parses; it is dropped when no user
		// is logged in.
		Message msg=new Message();
		msg.what=3;
		msg.obj=str1;
		handler.sendMessage(msg);
	}
	
	public void RoleUpdate(String str1)
	{
		// Passes the level as text; the handler converts it with Integer.parseInt.
		Message msg=new Message();
		msg.what=5;
		msg.obj=str1;
		handler.sendMessage(msg);
	}

    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // Returning the injection result means key events never reach the superclass handlers.
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onTouchEvent(MotionEvent event)
    {
        // Touch and generic motion events likewise go only to Unity.
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onGenericMotionEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }
}
