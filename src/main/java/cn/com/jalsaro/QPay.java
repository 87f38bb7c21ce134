/*
 * Implements the U8 payment interface in two network stages. pay posts the order fields, with an
 * RSA signature, to the URL stored in the SDK params under GetOrderID. Only when the reply has
 * state "1" and a non-empty orderID does paytosdk pass the order to App.mcApi.pay. The orderID
 * goes to that second stage both as ex_no and appended to the extension. A callback code of 1 is
 * reported back through U8SDK.onPayResult, while failures in the first stage show only as toasts.
 */
package cn.com.jalsaro;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mchsdk.paysdk.entity.OrderInfo;
import com.mchsdk.paysdk.payCallback;
import com.socks.library.KLog;
import com.u8.sdk.IPay;
import com.u8.sdk.PayParams;
import com.u8.sdk.PayResult;
import com.u8.sdk.U8SDK;
import com.u8.sdk.utils.RSAUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class QPay implements IPay {

	private String TAG="QPay";
	private Activity mContext;
	
	public QPay(Activity context) {
		mContext=context;
	}
	
	@Override
	public boolean isSupportMethod(String methodName) {
		return false;
	}

	@Override
	public void pay(PayParams data) {
		getOrder(data);
	}
	
	
	private void getOrder(final PayParams orderInfo){
		String postUrl=U8SDK.getInstance().getSDKParams().getString("GetOrderID");// 获取验证URL
		
		RequestParams params=new RequestParams();
		params.put("userID", orderInfo.getU8UserId());
		params.put("productName", orderInfo.getProductName());
		params.put("productDesc", orderInfo.getProductDesc());
		params.put("money", orderInfo.getPrice()+"");
		params.put("extension", orderInfo.getExtension());
		params.put("productID", orderInfo.getProductId());
		params.put("roleID", orderInfo.getRoleId());
		params.put("roleName", orderInfo.getRoleName());
		params.put("serverID", orderInfo.getServerId());
		params.put("serverName", orderInfo.getServerName());

		// The signed text fixes the field order userID, productID, productName, productDesc,
		// money, roleID, roleName, serverID, serverName, extension, joined with "&". The U8GameKey
		// follows the extension value directly with no separator, so extension "x" and key "K" end
		// the text as "extension=xK".
		StringBuilder signBuilder=new StringBuilder();
		signBuilder.append("userID=").append(orderInfo.getU8UserId()).append("&")
				.append("productID=").append(orderInfo.getProductId()).append("&")
				.append("productName=").append(orderInfo.getProductName()).append("&")
				.append("productDesc=").append(orderInfo.getProductDesc()).append("&")
				.append("money=").append(orderInfo.getPrice()+"").append("&")
				.append("roleID=").append(orderInfo.getRoleId()).append("&")
				.append("roleName=").append(orderInfo.getRoleName()).append("&")
				.append("serverID=").append(orderInfo.getServerId()).append("&")
				.append("serverName=").append(orderInfo.getServerName()).append("&")
				.append("extension=").append(orderInfo.getExtension())
				.append(U8SDK.getInstance().getSDKParams().getString("U8GameKey"));
		String signString=signBuilder.toString();
		String encoded = null;
		try {
			// The whole sign string is URL-encoded as UTF-8 before signing, so the RSA signature
			// covers the encoded form, not the raw text.
			encoded = URLEncoder.encode(signString, "UTF-8");
			Log.d(TAG, "encoded:" + encoded);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		// 生成Sign数据
		String sign = RSAUtils.sign(encoded,U8SDK.getInstance().getSDKParams().getString("OrderSignKey"), "UTF-8").replace("+", "%2B");
		params.put("sign", sign);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(mContext, postUrl, params, new AsyncHttpResponseHandler(){

					@Override
					public void onSuccess(int statusCode, String content) {
						Log.e(TAG, "获取订单返回数据：" + content);
						// Both fields start empty, so a malformed reply or a missing key leaves
						// state as "" and the request falls through to the failure toast instead
						// of throwing.
						String state ="";
						String orderID="";
						try {
							JSONObject job=new JSONObject(content);
							state = job.getString("state");
							String data= job.getString("data");
							orderID = new JSONObject(data).getString("orderID");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if(state.equals("1")){
							Log.i(TAG, "验证成功");
							// A reply with state "1" but an empty orderID stops here with a toast.
							if(!"".equals(orderID) && orderID.length()>0){
								paytosdk(orderInfo,orderID);
							}else{
								Toast.makeText(mContext , "订单号为空" , Toast.LENGTH_SHORT).show();
							}
						}else{
							Toast.makeText(mContext , "U8获取订单失败" , Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						Log.d(TAG, "验证失败");
						Toast.makeText(mContext , "U8获取订单号错误" , Toast.LENGTH_SHORT).show();
					}

				});
	}

	/**
	 * 调用渠道，进行支付
	 */
	private void paytosdk(final PayParams order, String orderID) {
		OrderInfo orderInfo = new OrderInfo();
		orderInfo.setAmount(order.getPrice());
		// The extension carries the orderID after a "|" separator, so extension "abc" and orderID
		// "123" become "abc|123".
		orderInfo.setExtendInfo(order.getExtension() + "|" + orderID);
		orderInfo.setProductDesc(order.getProductDesc());
		orderInfo.setProductName(order.getProductName());
		orderInfo.setPlayer_server(order.getServerName());
		orderInfo.setPlayer_role(order.getRoleName());
		orderInfo.setEx_no(orderID);
		App.mcApi.pay(mContext, null, orderInfo, new payCallback() {
			@Override
			public void callback(int code) {
				// Only code 1 produces a PayResult; any other code is ignored and U8SDK is told
				// nothing.
				if (code == 1) {
					KLog.i("调用支付成功：" + code);
					PayResult payResult = new PayResult();
					payResult.setProductID(order.getProductId());
					payResult.setProductName(order.getProductName());
					payResult.setExtension(order.getExtension());
					U8SDK.getInstance().onPayResult(payResult);
				}
			}
		});
	}

}
