/*
 * Bridges native game code and the DkPlatform SDK through static state and a Handler. setContext
 * stores the context, initializes the SDK and registers a logout listener. toMessageUI and
 * paymentinfo post messages that payHandler turns into login or payment calls. A successful login
 * stores the user's uid and session id, then notifies native code. Login, payment and account
 * calls cast the stored context to Activity, and logout casts it to msyx.
 */
package org.velnelin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.DkPlatformSettings;
import com.bridetra.platform.DkProCallbackListener;
import com.bridetra.platform.entry.DkBaseUserInfo;
import com.msyx.DK.msyx;

import org.util.GameTools;

public class SDKPay {
	public static final int SDK_STATE_PAY = 10;
	public static final int SDK_STATE_LOGIN = 11;
	public static String payInfo;
	private static Context context; 
	public static String sessionid = "";
	public static String sdkid;//用户uid
	
	public static boolean isInit = false;	
	
	/**
	 * Created when the class loads, so its messages are handled on the looper of the thread that
	 * first loaded SDKPay.
	 */
	static Handler payHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
            case SDK_STATE_PAY:
            	payInfo = (String) msg.obj;
            	pay();
                break;
            case SDK_STATE_LOGIN:
            	ucSdkLogin();
            	break;
            }
        }
    };
	
	public static void setContext(Context context)
	{
		SDKPay.context = context;
        // Runs before the listener is set, so the first call initializes the SDK; a later call
        // finds isInit true and starts a login instead.
        ucSdkInit();
		DkPlatform.getInstance().dkSetOnUserLogoutListener(new DkProCallbackListener.OnUserLogoutLister(){
			@Override
			public void onUserLogout() {
				((msyx)SDKPay.context).getGLView().queueEvent(new Runnable(){
					@Override
					public void run() {
						//To Restart this game;
						nativeRestartLand();
					}
				});
			}
		});
	}
	
	public static void ucSdkInit()
	{
		if (isInit) {
    		ucSdkLogin();
    	} else {
    		DkPlatformSettings global_settings = new DkPlatformSettings();
    		global_settings.setGameCategory(DkPlatformSettings.GameCategory.ONLINE_Game);
    		
    		global_settings.setmAppid(Constant.appId_DkDemo);
    		global_settings.setmAppkey(nativeGetKey());
    		global_settings.setmApp_secret(nativeGetSecret());
    		DkPlatform.getInstance().init(context, global_settings);
        	DkPlatform.getInstance().dkSetScreenOrientation(DkPlatformSettings.SCREEN_ORIENTATION_LANDSCAPE);
        	// Set only after init, so any later ucSdkInit call goes straight to login.
        	isInit = true;
    	}
	}
	
	private static native String nativeGetKey();
	private static native String nativeGetSecret();
	public static native void nativeLoginGame();
	public static native void nativeBackGame();
	public static native void nativeRestartLand();
	private static native void nativeSetUpdateState(int state);
	
	public static void ucSdkLogin()
	{
		DkPlatform.getInstance().dkLogin(((Activity)context), new DkProCallbackListener.OnLoginProcessListener() {
			@Override
			public void onLoginProcess(final int resultCode) {
			    // 1021 stores the account's session id and uid before telling native code; 1106
			    // and every other code send the game back via nativeBackGame.
			    switch(resultCode){
				    //登录成功，获取用户uid、sessionid信息，并通知游戏登录
	        		case 1021:
	        			//读取账号信息		
		        		DkBaseUserInfo userInfo = DkPlatform.getInstance().dkGetMyBaseInfo(context);
			    		GameTools.LogD("UID == " + userInfo.getUid());
						sessionid = userInfo.getSessionId();
						sdkid = userInfo.getUid(); //用户uid
						nativeLoginGame();
	        			break;						
	        		case 1106:
	        			nativeBackGame();
	        			break;
	        		default:
	        			nativeBackGame();
			    }
			}
		});
	}
	
	//账户管理，此方法无对应监听回调
	public static void ucSdkEnterUserCenter()
	{
		DkPlatform.getInstance().dkAccountManager(((Activity)context));
	}
	
	/**
     * 获取登录用户的uid
     */
	public static String getSDKID()
	{	
    	// Null until a successful login, whereas sessionid starts as an empty string.
    	return sdkid;
	}
	
	public static String getSessionID()
	{
		return sessionid;
	}
	
	//获取充值信息
	public static void paymentinfo(String info) {
		GameTools.LogD("info " + info);
		// Expected as "amount,text": a whole number, a comma, then the text passed to the pay
		// call. Each request travels in its own message, so a later one can't overwrite it.
		payInfo = info;
		payHandler.sendMessage(payHandler.obtainMessage(SDK_STATE_PAY, info));
	}
	
	public static void pay() {
		// Example: "6,Gold pack" splits into payAmount 6 and text "Gold pack"; any text after a
		// second comma is dropped.
		String[] strSet = payInfo.split(",");
		int payAmount = Integer.valueOf(strSet[0]);
		// A fresh bill number for each call, from GameTools.makeSerial.
		String billno = GameTools.makeSerial();
		DkPlatform.getInstance().dkUniPayForCoin(((Activity)context), 
				10, "钻石", billno, payAmount, strSet[1], new DkProCallbackListener.OnExitChargeCenterListener() {
					
					@Override
					public void doOrderCheck(boolean needcheck, String orderid) {
					}
				});
		
	}
	
	public static void toMessageUI(int state)
    {
        // Only SDK_STATE_LOGIN and SDK_STATE_PAY match a case in payHandler, so other values are
        // ignored.
        payHandler.sendEmptyMessage(state);
    }
	
	public static void sdkupdate() {		
		
	}
	
	public static void sdkPause() {

	}

	public static void sdkResume() {

	}

	public static void sdkDestroy() {

	}
	
	public static void sdkExit() {
	}	
}
