/*
 * Broadcast receiver for JPush intents. onReceive logs the action along with a text dump of every
 * extra built by printBundle, then branches on the action. It logs registration IDs, custom
 * messages, notifications, rich-push callbacks and connection changes, and starts an activity only
 * for a clicked notification. Exceptions raised while handling are caught and logged, so they do
 * not escape the receiver.
 */
package cn.com.mirelin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";

	/**
	 *
	 * @Title: printBundle
	 * @Description: 解析结果
	 * @param bundle
	 * @return
	 */
	private static String printBundle(Bundle bundle) {
		// 总的结果集
		StringBuilder sb = new StringBuilder();
		// 获取推送过来的所有key
		for (String key : bundle.keySet()) {
			// 如果是通知Id
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				// The notification ID and the connection flag are read with their typed getters;
				// every other key except the extra JSON is read as a string.
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));

			} else
			// 如果是连接状态改变
			if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));

			} else
			// 如果是自定义数据
			if (key.equals(JPushInterface.EXTRA_EXTRA)) {
				// An empty extra is only logged and skipped, adding no line.
				if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
					Logger.i(TAG, "This message has no Extra data");
					continue;
				}

				try {
					JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
					Iterator<String> it =  json.keys();

					while (it.hasNext()) {
						String myKey = it.next();
						// Each JSON field gets its own line, labelled with the outer extra key, so
						// {"a":"1"} gives "value: [a - 1]". A parse error drops the remaining
						// fields and is only logged.
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " +json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					Logger.e(TAG, "Get message extra JSON error!");
				}
			} else {
			// 其他
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	/**
	 * 接收广播内容
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// 返回广播中Bundle数据
			Bundle bundle = intent.getExtras();
			// A broadcast with no extras makes printBundle throw on the null bundle, and the outer
			// catch logs it.
			Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
			// 如果收到Registration Id消息
			if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
				String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
				Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

			} else
			// 如果是自定义消息
			if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
				Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
				// 如果是通知
			} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
				Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");
				int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
				Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);
			// 用户点击通知
			} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
				Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");

				// 跳转之前的页面
				Intent activityIntent = JpushAPI.activity != null ? new Intent(context, JpushAPI.activity.getClass())
						: context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
				// The target is the activity class recorded by JpushAPI if there is one, otherwise
				// the app's launch intent. All extras are copied so that activity can read the
				// notification data.
				activityIntent.putExtras(bundle);
				// NEW_TASK is required because a receiver's context has no activity task.
				// CLEAR_TOP reuses an existing instance by clearing the activities above it.
				activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(activityIntent);

			} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
				Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

			} else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
				// Defaults to false when the extra is missing.
				boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
				Logger.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
			} else {
				Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
			}
		} catch (Exception e){
			// 记录处理异常
			Logger.e(TAG, "[MyReceiver] onReceive error: " + e);
		}
	}
}
