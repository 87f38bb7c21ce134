/*
 * Lazily created singleton around JPushInterface that keeps the first context it is given and uses
 * it for init, resumePush and stopPush. It also publishes that context as the static activity that
 * MyReceiver opens when a notification is clicked.
 */
package cn.com.mirelin;

import android.app.Activity;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * 推送接口封装
 *
 * @ClassName: JpushAPI
 */
public class JpushAPI {
    /**
     * 返回对象
     */
    private static JpushAPI Instance;

    /**
     * 上下文对象
     */
    private Context context;

    /**
     * 主页面即MainActivity
     */
    public static Activity activity;

    /**
     * 构造函数
     *
     * @param context
     */
    public JpushAPI(Context context) {
        // The context must be an Activity, or this cast throws ClassCastException; each
        // construction overwrites the static field.
        activity = (Activity) context;
        this.context = context;
    }

    /**
     * 返回自身对象
     *
     * @param context
     * @return
     */
    public static JpushAPI getInstance(Context context) {
        if (Instance == null) {
            Instance = new JpushAPI(context);
        }
        return Instance;
    }

    /**
     * 初始化
     *
     * @param isDebug
     */
    public void init(boolean isDebug) {
        JPushInterface.setDebugMode(isDebug);
        JPushInterface.init(context);
    }

    /**
     * 唤醒推送服务
     */
    public void resumePush() {
        JPushInterface.resumePush(context);
    }

    /**
     * 停止推送服务
     */
    public void stopPush() {
        JPushInterface.stopPush(context);
    }
}
