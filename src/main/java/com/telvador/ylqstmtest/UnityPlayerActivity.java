/*
 * Hosts a Unity player view and bridges its calls to the U8 SDK. Each public entry point stores
 * any needed data in a field or in the message, posts a Message with a numeric what code to
 * handler, and handler runs the matching SDK call on the thread that owns it. SDK outcomes return
 * through the listener registered in onCreate, and each one is sent back to Unity with
 * UnitySendMessage on the "sdkhelper" object. Lifecycle, input and configuration events are
 * forwarded to both U8SDK and the UnityPlayer, and a few TalkingData tracking calls run directly
 * on the calling thread without going through handler.
 */
package com.telvador.ylqstmtest;

import android.annotation.SuppressLint;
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
import android.widget.Toast;

import cn.com.mirelin.JpushAPI;

import com.google.gson.Gson;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.u8.sdk.GameRoleInfo;
import com.u8.sdk.IU8SDKListener;
import com.u8.sdk.InitResult;
import com.u8.sdk.PayParams;
import com.u8.sdk.PayResult;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.plugin.U8User;
import com.u8.sdk.verify.UToken;
import com.unity3d.player.UnityPlayer;
import com.yunva.im.sdk.lib.YvLoginInit;

public class UnityPlayerActivity extends Activity {
    /**
     * Built from the runtime class, so a subclass logs under its own simple name.
     */
    private final String TAG = this.getClass().getSimpleName();
    protected UnityPlayer mUnityPlayer;
    /**
     * Login argument stored by LoginU8(String) and read only when message 110 is handled.
     */
    private String type;
    @SuppressLint("HandlerLeak")
	 Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each what code pairs with one public entry point. Codes 3 and 4 carry their string
            // in obj. The others read the fields params, type and gameRoleInfo when the message
            // is handled, so a second call before handling replaces the value the first call set.
            switch (msg.what){
                case 1:
                    loginSDK();
                    break;
                case 2:
                    sdkPay();
                    break;
                case 3:
                    createRoleSdk((String) msg.obj);
                    break;
                case 4:
                    levelUpSdk((String) msg.obj);
                    break;
                case 101:
                    startFloatSdk();
                    break;
                case 102:
                    stopFloatSdk();
                    break;
                case 103:
                    EnterGameSDK(gameRoleInfo);
                    break;
                case 104:
                    logOutSDK();
                    break;
                case 105:
                    switchLoginSDK();
                    break;
                case 106:
                    exitSDK();
                    break;
                case 107:
                    IsThereAnExitSDK();
                    break;
                case 108:
                    queryAntiAddictionSDK();
                    break;
                case 110:
                    loginSDKWithParameter();
                    break;
                case 111:
                    // Case 111 has no break and falls into default, which only breaks, so the
                    // outcome is the same.
                    isSupportLogOutSDK();
                default:
                    break;
            }
        }
    };

    /**
     * Written by EnterGame only after a parse that does not throw, and read when message 103 is
     * handled.
     */
    GameRoleInfo gameRoleInfo = null;
    /**
     * Starts as an empty PayParams and is replaced as a whole each time Pay parses a new JSON
     * string.
     */
    PayParams params = new PayParams();

    private void createRoleSdk(String roleName){
       U8User.getInstance().changeRoleName(roleName);
    }

    private void exitSDK(){
        U8User.getInstance().exit();
    }

    private void logOutSDK(){
        U8User.getInstance().logout();
        // Unity gets LogOutCallBack right after logout is requested, without waiting for the SDK.
        // The listener can later send OnLogOutCallback as well, which is a different Unity method.
        UnityPlayer.UnitySendMessage("sdkhelper", "LogOutCallBack", "1");
    }

    private void loginSDK(){
        U8User.getInstance().login();
    }

    private void loginSDKWithParameter(){
        U8User.getInstance().login(type);
    }

    private void sdkPay(){
        U8Pay.getInstance().pay(params);
    }

    /**
     * Registers one listener for all SDK outcomes. Each callback that touches Unity or shows a
     * Toast reposts its work to the UI thread first, through runOnUiThread or, in onResult,
     * through U8SDK.runOnMainThread.
     */
    private void setSDKListener() {
        Log.i("u8sdk","setListener");
        U8SDK.getInstance().setSDKListener(new IU8SDKListener() {
            //切换账号
            @Override
            public void onSwitchAccount() {

                //在此监听切换账号通知
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("unity","切换账号");
                        UnityPlayer.UnitySendMessage("sdkhelper", "onSwitchAccountCallback", "切换账号");
                    }
                });
            }

            @Override
            public void onSwitchAccount(String result) {

                //在此监听切换账号通知
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UnityPlayer.UnitySendMessage("sdkhelper", "onSwitchAccountCallback", result);
                    }
                });
            }


            @Override
            public void onLoginResult(final String result) {
                Log.d("U8SDK", "The sdk login result is " + result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UnityPlayer.UnitySendMessage("sdkhelper", "OnLoginSuccessCallback", result);
                    }
                });
            }

            //获取联网token
            @Override
            public void onAuthResult(final UToken authResult) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (authResult.isSuc()) {
                            Toast.makeText(UnityPlayerActivity.this, "获取Token成功:" + authResult.getToken(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(UnityPlayerActivity.this, "获取Token失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onLogout() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UnityPlayer.UnitySendMessage("sdkhelper", "OnLogOutCallback", "退出");
                    }
                });
            }

            @Override
            public void onResult(final int code,final String message) {
                Log.d("U8SDK", "code = " + code + " message = " + message);
                U8SDK.getInstance().runOnMainThread(new Runnable() {

                    @Override
                    public void run() {
                        Log.d("U8SDK", "onResult:" + message);
                        switch (code){
                            case 1:
                                Log.d("U8SDK","初始化成功");
                                UnityPlayer.UnitySendMessage("sdkhelper", "OnExit", "");
                                break;
                            case 2:
                                Log.d("U8SDK","初始化失败");
                                break;
                            case 5:
                                Log.d("U8SDK","登录失败");
                                UnityPlayer.UnitySendMessage("sdkhelper", "OnLoginFailCallback", "0");
                                break;
                            case 8:
                                Log.d("U8SDK","登出成功");
                                UnityPlayer.UnitySendMessage("sdkhelper", "OnLogOutCallback", message);
                                break;
                            case 23:
                                Log.d("U8SDK","分享成功");
                                break;
                            case 24:
                                Log.d("U8SDK","分享失败");
                                break;
                            default:
                                Toast.makeText(UnityPlayerActivity.this, message, Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                });
            }

            @Override
            public void onInitResult(InitResult chnlInitRetCode) {

            }

            //支付结果，以json形式转发给unity
            @Override
            public void onPayResult(final PayResult payResult) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Gson serialises the PayResult fields by reflection, so Unity gets one
                        // JSON object and parses it itself.
                        UnityPlayer.UnitySendMessage("sdkhelper", "onPayResultCallback", new Gson().toJson(payResult));
                    }
                });
            }

        });
    }

    private void startFloatSdk(){
        U8User.getInstance().startFloating();
    }

    private void stopFloatSdk(){
        U8User.getInstance().stopFloating();
    }

    private void switchLoginSDK(){
        U8User.getInstance().switchLogin();
    }

    /*创建角色*/
    public void createRole(String roleInfo){
        Message message = new Message();
        message.what = 3;
        message.obj = roleInfo;
        // The whole string goes to changeRoleName as the new role name and is not parsed as JSON.
        handler.sendMessage(message);
    }

    /*升级*/
    public void levelUp(String levelInfo){
        Message message = new Message();
        message.what = 4;
        message.obj = levelInfo;
        // The string is passed on unchanged as the new player level.
        handler.sendMessage(message);
    }

    public void levelUpSdk(String level){
        U8User.getInstance().changePlayerLevel(level);
    }

    /*随屏幕水平切换而发生的方法变化*/
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the Unity view react to rotation and other configuration changes, since the
        // activity handles them itself rather than being recreated.
        mUnityPlayer.configurationChanged(newConfig);
    }

    /*重新开启activity时的回调*/
    @Override
    protected void onRestart() {
        U8SDK.getInstance().onRestart();
        super.onRestart();
    }

    /*开启activity时的设置*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before content is added, so this call
        // must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBX_8888);
        // The UnityPlayer view becomes the whole content and takes focus so that key input reaches
        // it.
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        // The SDK receives the activity in init before its onCreate hook is forwarded. The
        // listener is then set, so SDK callbacks in this activity go through setSDKListener.
        U8SDK.getInstance().init(this);
        U8SDK.getInstance().onCreate();
        //初始化Yunva sdk
        YvLoginInit.initApplicationOnCreate(getApplication(), "YOUR_YUNVA_APP_ID");
        setSDKListener();
        //初始化jpushSDK
        JpushAPI.getInstance(this).init(true);
    }

    @Override
    protected void onDestroy ()
    {
        // The SDK is torn down before the Unity player quits and before the framework destroys the
        // activity.
        U8SDK.getInstance().onDestroy();
        mUnityPlayer.quit();
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events carry repeated keys or character strings and go straight to
        // Unity. Other key events take normal dispatch, which reaches onKeyDown or onKeyUp and is
        // injected there.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        U8SDK.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
    }

    /*如果过切换到主页界面则会执行下列方法*/
    @Override
    protected void onPause()
    {
        // The pause order is SDK, then framework, then Unity. onResume below uses the same order
        // with resume calls.
        U8SDK.getInstance().onPause();
        super.onPause();
        mUnityPlayer.pause();
    }

    @Override
    protected void onResume()
    {
        U8SDK.getInstance().onResume();
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override
    protected void onStart() {
        U8SDK.getInstance().onStart();
        super.onStart();
    }

    @Override
    protected void onStop() {
        U8SDK.getInstance().onStop();
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /* Api 12 */
    @Override
    public boolean onGenericMotionEvent(MotionEvent event)
    {
        // Every generic motion event, such as a joystick or mouse movement, is handed to Unity,
        // and Unity's return value says whether it was consumed.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)

    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)

    {
        return mUnityPlayer.injectEvent(event);
    }






/************************************************************************************
 *unity发送的消息接收和回调的方法名
 ************************************************************************************/
    /*调用登录方法*/
    public void LoginU8()
    {
        Log.i("U8SDK","loginU8");
        Message message = new Message();
        // Code 1 calls login without arguments. The overload below uses code 110 and the stored
        // type field.
        message.what = 1;

        handler.sendMessage(message);
    }

    /*调用带参数的登录方法*/
    public void LoginU8(String type)
    {
        this.type = type;
        Message message = new Message();
        message.what = 110;
        handler.sendMessage(message);
    }

    public void Pay(String params){
        Log.d(TAG, "PayParams:" + params);

        // The string is parsed on the calling thread without a catch, so malformed JSON throws out
        // of Pay. In that case no message is posted and params keeps its previous value.
        this.params = new Gson().fromJson(params, PayParams.class);

        Message message = new Message();
        message.what = 2;

        handler.sendMessage(message);
    }

    /**
     * Posts code 108 so that the anti-addiction query runs on the main thread, and the SDK reports
     * its result through the listener.
     */
    public void queryAntiAddiction(){
        Message message = new Message();
        message.what = 108;

        handler.sendMessage(message);
    }

    public void queryAntiAddictionSDK(){
        U8User.getInstance().queryAntiAddiction();
    }


    // unity传过来的是一个json格式的字符串，故而解析方法如下：
    public void EnterGame(String gameRoleInfo){
        Log.d(TAG, "GameRoleInfo:" + gameRoleInfo);
        // If parsing fails, no message is posted, so no stale or null role data is submitted.
        try{
            this.gameRoleInfo = new Gson().fromJson (gameRoleInfo, GameRoleInfo.class);
        }catch (Exception e){
            e.printStackTrace();
            Log.d(TAG,e.getMessage());
            return;
        }
        Message message = new Message();
        message.what = 103;
        handler.sendMessage(message);
    }


    public void EnterGameSDK(GameRoleInfo gameRoleInfo){
        UserExtraData data = new UserExtraData();

        /**dataType 需要匹配渠道**/
        if (Integer.parseInt(gameRoleInfo.getDataType()) == 4){
            data.setDataType(6);
        }else if (Integer.parseInt(gameRoleInfo.getDataType()) == 2){
            data.setDataType(2);
        }else if (Integer.parseInt(gameRoleInfo.getDataType()) == 1){
            data.setDataType(3);
        }else if (Integer.parseInt(gameRoleInfo.getDataType()) == 3){
            data.setDataType(4);
        }

        data.setServerName(gameRoleInfo.getServerName());
        // serverID arrives as a string and must parse as an int; a value such as "s1" throws
        // NumberFormatException here.
        data.setServerID(Integer.parseInt(gameRoleInfo.getServerID()));

        data.setRoleID(gameRoleInfo.getGameRoleID());
        data.setRoleName(gameRoleInfo.getGameRoleName());
        data.setRoleLevel(gameRoleInfo.getGameRoleLevel());

        // Logs the source server name next to the copied one so that the mapping into
        // UserExtraData can be checked.
        Log.d(TAG, "unity参数：" + "ServerName:" + gameRoleInfo.getServerName() + "-----" + data.getServerName());

        U8User.getInstance().submitExtraData(data);
    }

    public void IsThereAnExit(){
        Message message = new Message();
        message.what = 107;

        handler.sendMessage(message);
    }

    public void IsThereAnExitSDK(){
        // Unity receives "1" when the SDK reports an exit of its own and "0" otherwise.
        if (U8User.getInstance().IsThereAnExit()){
            UnityPlayer.UnitySendMessage("sdkhelper", "IsThereAnExitSDKCallback", "1");
        }else {
            UnityPlayer.UnitySendMessage("sdkhelper", "IsThereAnExitSDKCallback", "0");
        }
    }

    public void LogOut(){
        Log.i(TAG,"LogOut: ");
        Message message = new Message();
        message.what = 104;
        handler.sendMessage(message);
    }

    public void switchLogin(){
        Message message = new Message();
        message.what = 105;
        handler.sendMessage(message);
    }

    public void exit(){
        Message message = new Message();
        message.what = 106;
        handler.sendMessage(message);
    }

    //显示浮动按钮
    public void startFloat()
    {
        Message message = new Message();
        message.what = 101;
        handler.sendMessage(message);
    }
    //隐藏浮动按钮
    public void stopFloat()
    {
        Message message = new Message();
        message.what = 102;
        handler.sendMessage(message);
    }

    public void isSupportLogOut()
    {
        Message message = new Message();
        message.what = 111;
        handler.sendMessage(message);
    }

    public void isSupportLogOutSDK(){
        // Sends the answer as the strings "1" or "0", the same way as IsThereAnExitSDK.
        if (U8User.getInstance().IsThereAnLogout()){
            UnityPlayer.UnitySendMessage("sdkhelper", "isSupportLogOutCallBack", "1");
        }else {
            UnityPlayer.UnitySendMessage("sdkhelper", "isSupportLogOutCallBack", "0");
        }
    }


    /**登陆事件*/
    public void onTdLogin(String accountId){
        TalkingDataAppCpa.onLogin(accountId);
    }

    /**注册事件*/
    public void onTdRegister(String accountId){
        TalkingDataAppCpa.onRegister(accountId);
    }

    /**支付事件*/
    public void onTdPay(String orderId,String iapId,String amount ,String currencyType,String paymentType){
        // amount must be an integer string; "12.5" or an empty string throws NumberFormatException
        // before TalkingData is called.
        TalkingDataAppCpa.onPay(orderId, iapId, Integer.parseInt(amount),currencyType, paymentType);
    }

    /**创角事件*/
    public void onTdCreateRole(String accountId){
        TalkingDataAppCpa.onCreateRole(accountId);
    }

    /**初始化TalkingData数据分析*/
    public void onTdInit(String gameId,String channelId){
        // Runs directly on the calling thread with this activity as the context. channelId is
        // passed on unchanged.
        TalkingDataAppCpa.init(this, "YOUR_TALKINGDATA_APP_ID", channelId);
    }
}
