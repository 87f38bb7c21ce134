/*
 * Implements the U8 user interface on top of App.mcApi. login starts the channel login, and on
 * error code 1 it starts the floating view and passes token and uid to setResult. setResult wraps
 * them in a JSON extension, signs it with an MD5 hex digest and reports it through
 * U8SDK.onLoginResult. submitExtraData maps game events to numeric keys posted through GameInfo
 * and keeps the last data, which the activity callback registered by the constructor reuses to
 * post an exit event on destroy. Most other interface methods are empty.
 */
package cn.com.jalsaro;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.mchsdk.paysdk.GPUserResult;
import com.mchsdk.paysdk.IGPUserObsv;
import com.mchsdk.paysdk.gamerole.GameInfo;
import com.socks.library.KLog;
import com.u8.sdk.IActivityCallback;
import com.u8.sdk.IUser;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QUser implements IUser {

	private final int SUCCESS=1;
	private Activity mContext;
	/**
	 * Last data passed to submitExtraData; it stays null until the first call, and while null
	 * onDestroy posts nothing.
	 */
	private  UserExtraData userExtraData;

	
	public QUser(Activity context){
		mContext=context;
		setActivityCallback();
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return false;
	}

	@Override
	public void login() {
		App.mcApi.startlogin(mContext, new IGPUserObsv() {

			@Override
			public void onFinish(GPUserResult res) {
				// Any other error code is ignored, so a failed login reports nothing to U8SDK.
				if (res.getmErrCode() == SUCCESS) {
					KLog.i("登录成功");
					App.mcApi.startFloating(mContext);
					String token = res.getToken();
					String uid=res.getAccountNo();
					Map<String, String> result = new HashMap<String, String>();
					result.put("token", token);
					result.put("uid", uid);
					setResult(result);
				}

			}

		});	}

	@Override
	public void loginCustom(String type) {
	}

	@Override
	public void switchLogin() {
	}

	@Override
	public boolean showAccountCenter() {
		return false;
	}

	@Override
	public void logout() {
		App.mcApi.logout(mContext);
		U8SDK.getInstance().onLogout();
	}

	@Override
	public void submitExtraData(UserExtraData data) {
		userExtraData=data;
		// Event types map to keys: 4 (level up) to "2", 3 (enter game) to "1", 2 (create role) to
		// "3" and 6 (payment) to "4". Any other type is still posted, with an empty key.
		String key="";
		Long metaValue = null;
		String rolevalue = "";
		if (data.getDataType()==4) {//等级升级事件
			Log.e(getClass().getSimpleName(), "升级事件");
			key="2";
		}else if (data.getDataType()==3) {//进入游戏事件
			Log.e(getClass().getSimpleName(), "进入游戏事件");
			key="1";
		}else if (data.getDataType()==2) {//创建角色事件
			Log.e(getClass().getSimpleName(), "创建事件");
			key="3";
			// Only role creation supplies a value, the current time in milliseconds, sent as
			// decimal text; other events send an empty string.
			metaValue=System.currentTimeMillis();
		}else if (data.getDataType()==6) {//支付事件
			Log.e(getClass().getSimpleName(), "支付事件");
			key="4";
		}
		if (metaValue!=null) {
			rolevalue = metaValue + "";
		}
		GameInfo.getInstance().post(key, data.getRoleID(),
				data.getServerID() + "", data.getRoleName(),
				data.getRoleLevel(),rolevalue);	}

	@Override
	public void exit() {
	}

	@Override
	public void realNameRegister() {
		
	}

	@Override
	public void queryAntiAddiction() {
		
	}

	@Override
	public void changePlayerLevel(String level) {
	}

	@Override
	public void changeRoleName(String roleName) {
	}

	@Override
	public void stopFloating() {

	}

	@Override
	public void startFloating() {

	}

	@Override
	public boolean IsThereAnExit() {
		return false;
	}
	
	public void setResult(Map<String,String> uMap){
		JSONObject jsonObject = new JSONObject() ;
		JSONObject jsonExtension = new JSONObject() ;
		try {
			// 将Map转换为JSONObject
			for (Map.Entry<String, String> entry : uMap.entrySet()) {
				jsonExtension.put(entry.getKey(), entry.getValue());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		StringBuffer u8Sign=new StringBuffer();
		// The signed text joins the pairs with no separators and ends with the game key, as in
		// appID=1channelID=2extension={...}KEY. The same appID, channelID and extension string
		// also go into the JSON.
		u8Sign.append("appID=").append(U8SDK.getInstance().getSDKParams().getString("U8AppID")).append("channelID=")
				.append(U8SDK.getInstance().getSDKParams().getString("U8ChannelID")).append("extension=")
				.append(jsonExtension.toString()).append(U8SDK.getInstance().getSDKParams().getString("U8GameKey"));
		try {
			jsonObject.put("appID", U8SDK.getInstance().getSDKParams().getString("U8AppID"));
			jsonObject.put("channelID", U8SDK.getInstance().getSDKParams().getString("U8ChannelID"));
			jsonObject.put("extension", jsonExtension.toString());
			jsonObject.put("sign", encrypt(u8Sign.toString(), "MD5"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("LoginFragment","onLoginResult: jsonObject:"+jsonObject);
		U8SDK.getInstance().onLoginResult(jsonObject.toString());
	}

	private String encrypt(String txt, String algorithmName) {
		String encrypt  =  null;
		// Blank or null text yields null instead of a digest. A blank algorithm name falls back to
		// MD5, and any digest error is logged and also yields null.
		if (txt == null || txt.trim().length() == 0){
			return encrypt;
		}
		if (algorithmName == null || algorithmName.trim().length() == 0){
			algorithmName = "MD5";
		}
		try {
			MessageDigest digest = MessageDigest.getInstance(algorithmName);
			digest.reset();
			digest.update(txt.getBytes(Charset.forName("UTF-8")));
			byte[] bts = digest.digest();
			encrypt = hex(bts);
		} catch (Exception e) {
			Log.e("encrypt error.",e.getMessage());
		}
		return encrypt;
	}
	private String hex(byte[] bts) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bts.length; i++) {
			// OR-ing with 0x100 forces three hex digits, and substring keeps the last two, which
			// zero-pads each byte: 0x0A gives "10a" then "0a", and -1 gives "1ff" then "ff".
			sb.append(Integer.toHexString((bts[i] & 0xFF) | 0x100).substring(1, 3));
		}
		return sb.toString();
	}

	@Override
	public boolean IsThereAnLogout() {
		return true;
	}

	private void setActivityCallback(){
		U8SDK.getInstance().setActivityCallback(new IActivityCallback() {

			@Override
			public void onStop() {
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onResume() {
				Log.e(getClass().getSimpleName(),"onResume事件");
			}

			@Override
			public void onRestart() {
			}

			@Override
			public void onPause() {
			}

			@Override
			public void onNewIntent(Intent intent) {
			}

			@Override
			public void onDestroy() {
				// The exit event uses key "5" and an empty value, with the role fields from the
				// most recent submitExtraData call.
				Log.e(getClass().getSimpleName(),"退出事件");

				if (userExtraData != null) {
					GameInfo.getInstance().post("5", userExtraData.getRoleID(),
							userExtraData.getServerID()+"", userExtraData.getRoleName(),
							userExtraData.getRoleLevel(),"");
				}
			}

			@Override
			public void onCreate() {
				Log.e(getClass().getSimpleName(),"onCreate事件");
			}

			@Override
			public void onBackPressed() {
			}

			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
			}
		});
	}
}
