/*
 * Application entry that, at process start, sets the static mcApi client with channel details,
 * starts TrackingIO with the promote account that client reports, and registers a relogin handler.
 * QPay and QUser reach the client through App.mcApi, so they rely on onCreate having run first.
 */
package cn.com.jalsaro;

import android.widget.Toast;

import com.mchsdk.paysdk.MCApiFactory;
import com.mchsdk.paysdk.bean.DoRelogin;
import com.mchsdk.paysdk.callback.ReloginCallback;
import com.reyun.sdk.TrackingIO;
import com.u8.sdk.U8Application;
import com.u8.sdk.U8SDK;

/**
 * 用于集成第三方SDK 初始化
 */
public class App extends U8Application{

	public static MCApiFactory mcApi;
	private static App app;
	public static App getInstance(){
		if (app == null) {
			app = new App();
		}
		return app;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		mcApi = MCApiFactory.getMCApi();
		/**
		 * 参数说明：游戏版本号，游戏key，游戏id，游戏名字，渠道号，渠道名，联运(0单机 -1联网)， 上下文对象
		 */
		mcApi.setChannelInfo("1.0.0", "YOUR_GAME_KEY", "555", "龙与骑士团", "6281", "QW0543", "0", this);
		//配置好渠道号
		TrackingIO.initWithKeyAndChannelId(getApplicationContext(),"YOUR_TRACKINGIO_APP_KEY",mcApi.getPromote_account());

		DoRelogin doRelogin = new DoRelogin();
		// When triggered, the handler shows a short toast and tells U8SDK the user has logged out.
		doRelogin.callCP(new ReloginCallback() {
			@Override
			public void relogin() {
				Toast.makeText(getApplicationContext(), "退出成功", Toast.LENGTH_SHORT).show();
				U8SDK.getInstance().onLogout();
			}
		});
		mcApi.outToLogin(doRelogin);
	}



}
