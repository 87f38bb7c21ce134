/*
 * Application subclass that, at process start, turns on JPush debug mode and then initialises
 * JPush with the application context.
 */
package cn.com.mirelin;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

/**
 *
 * @ClassName: JPushApplication
 * @Description: 推送服务总的入口
 */
public class JPushApplication extends Application{
	/**
	 * 日志tag;
	 */
    private static final String TAG = "JPush";

    /*
     * 应用创建时初始化推送
     */
    @Override
    public void onCreate() {
    	Logger.d(TAG, "[JPushApplication] onCreate");
        super.onCreate();
        // 初始化 JPush
        JPushInterface.setDebugMode(true); 	//调试模式
        JPushInterface.init(this);		//调用推送初始化方法
    }
}
