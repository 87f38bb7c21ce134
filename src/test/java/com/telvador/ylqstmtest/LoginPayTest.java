/*
 * Runs login and pay through the game activity against U8OrderServer and the stub MCApiFactory. On
 * login, the stub signs in at once as account mcN with a UUID token. The activity then sends Unity
 * the app id, channel id, account extension and an MD5 sign. On pay, the activity posts a signed
 * order form to the order server, reads back an orderID and hands an OrderInfo to the channel's
 * pay. The stub pay answers unpaid unless a test swaps in its own MCApiFactory. Order-server
 * failures each end in their own toast.
 */
package com.telvador.ylqstmtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.com.jalsaro.App;

import com.mchsdk.paysdk.MCApiFactory;
import com.mchsdk.paysdk.entity.OrderInfo;
import com.mchsdk.paysdk.payCallback;
import com.sun.net.httpserver.HttpServer;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;
import com.u8.server.U8OrderServer;

import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class LoginPayTest extends GameHarness {
    /**
     * %s is the U8 user id; one test leaves it empty to make the order request fail. A price of
     * 600 reaches the form as money=600 and the channel order as amount=600.
     */
    private static final String PAY = "{\"productId\":\"p1\",\"productName\":\"Gems\",\"productDesc\":\"60 gems\",\"price\":600,"
            + "\"u8UserId\":\"%s\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"serverId\":\"12\",\"serverName\":\"S12\",\"extension\":\"ext1\"}";

    private static SDKParams params() {
        return U8SDK.getInstance().getSDKParams();
    }

    /**
     * Only the "pay <order>: unpaid" lines that the stub pay logs.
     */
    private static List<String> channelPays() {
        return logs("MCApiFactory").stream().filter(m -> m.startsWith("pay ")).collect(Collectors.toList());
    }

    @Test
    public void loginSendsTheSignedChannelAccountToUnity() throws Exception {
        // Login answers within the call, so idling the main looper suffices; pay needs idleUntil
        // because it waits on HTTP.
        activity.LoginU8();
        ShadowLooper.idleMainLooper();
        assertTrue(logs("MCApiFactory").contains("floating window started"));
        JSONObject result = new JSONObject(unity("OnLoginSuccessCallback").get(0));
        JSONObject extension = new JSONObject(result.getString("extension"));
        assertTrue(extension.getString("uid").startsWith("mc"));
        // A UUID string has 32 hex digits and 4 hyphens, which makes 36 characters.
        assertEquals(36, extension.getString("token").length());
        assertEquals(params().getString("U8AppID"), result.getString("appID"));
        assertEquals(params().getString("U8ChannelID"), result.getString("channelID"));
        // The pairs are joined with no separator, and the game key is appended last.
        String signed = "appID=" + params().getString("U8AppID") + "channelID=" + params().getString("U8ChannelID")
                + "extension=" + result.getString("extension") + params().getString("U8GameKey");
        byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8));
        // %032x pads with zeros, because BigInteger drops leading zero digits. A digest starting
        // with byte 0x0a would otherwise print as 31 digits.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), result.getString("sign"));
    }

    @Test
    public void payPostsASignedOrderAndHandsItsIdToTheChannel() throws Exception {
        activity.Pay(String.format(PAY, "u1"));
        // The order request runs off the main thread, so the test polls until the channel's pay
        // has been logged.
        idleUntil(() -> channelPays().size() > 0);
        // The order server logs "order request <form> -> <JSON answer>". The +4 skips the " -> "
        // separator, leaving the answer whose data.orderID is the order id.
        String request = logs("U8OrderServer").get(0);
        String orderId = new JSONObject(request.substring(request.indexOf(" -> ") + 4)).getJSONObject("data").getString("orderID");
        // The order id goes into ex_no and also after the '|' in extendInfo, behind the game's
        // extension ext1.
        assertEquals("pay {amount=600, extendInfo=ext1|" + orderId + ", ex_no=" + orderId + ", productName=Gems, productDesc=60 gems,"
                + " player_server=S12, player_role=Hero}: unpaid", channelPays().get(0));
        // The stub pay answers code 0, so Unity gets no pay result.
        assertEquals(List.of(), unity("onPayResultCallback"));

        Map<String, String> form = new HashMap<>();
        // The form sits between "order request " and " -> ". A limit of 2 keeps any '=' inside a
        // value.
        for (String pair : request.substring("order request ".length(), request.indexOf(" -> ")).split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
        }
        assertEquals("u1", form.get("userID"));
        assertEquals("600", form.get("money"));
        // The signed content is the raw field values in this fixed order, joined with '&' and
        // followed by the game key with no separator. The whole string is then URL-encoded before
        // it is signed.
        String content = "userID=u1&productID=p1&productName=Gems&productDesc=60 gems&money=600&roleID=r1&roleName=Hero"
                + "&serverID=12&serverName=S12&extension=ext1" + params().getString("U8GameKey");
        KeyFactory rsa = KeyFactory.getInstance("RSA");
        // OrderSignKey is a Base64 PKCS#8 RSA private key. Its CRT form carries the modulus and
        // public exponent, so the matching public key can be rebuilt for verifying.
        RSAPrivateCrtKey key = (RSAPrivateCrtKey) rsa.generatePrivate(
                new PKCS8EncodedKeySpec(Base64.getDecoder().decode(params().getString("OrderSignKey"))));
        Signature verifier = Signature.getInstance("SHA1withRSA");
        verifier.initVerify(rsa.generatePublic(new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent())));
        verifier.update(URLEncoder.encode(content, "UTF-8").getBytes(StandardCharsets.UTF_8));
        // After the one URL decode above, the value can still hold %2B where Base64 has '+'.
        assertTrue(verifier.verify(Base64.getDecoder().decode(form.get("sign").replace("%2B", "+"))));
    }

    @Test
    public void paidOrderReachesUnity() throws Exception {
        // MCApiFactory's constructor is protected, so an anonymous subclass can replace App.mcApi.
        // This one answers code 1 (paid) at once.
        App.mcApi = new MCApiFactory() {
            @Override
            public void pay(Activity activity, String payType, OrderInfo order, payCallback callback) {
                callback.callback(1);
            }
        };
        activity.Pay(String.format(PAY, "u1"));
        idleUntil(() -> unity("onPayResultCallback").size() > 0);
        // Unity gets only the product id, product name and extension, not the order id.
        assertEquals("{\"productID\":\"p1\",\"productName\":\"Gems\",\"extension\":\"ext1\"}", unity("onPayResultCallback").get(0));
    }

    @Test
    public void orderServerFailuresShowTheirToast() throws Exception {
        // An empty user id makes the order request fail.
        activity.Pay(String.format(PAY, ""));
        idleUntil(() -> "U8获取订单失败".equals(ShadowToast.getTextOfLatestToast()));

        // The raw server binds the same port as the GetOrderID URL, so the app's request reaches
        // it unchanged.
        U8OrderServer.stop();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(params().getString("GetOrderID")).getPort()), 0);
        server.createContext("/", exchange -> {
            // State 1 with an empty orderID leads to the 订单号为空 toast.
            byte[] answer = "{\"state\":1,\"data\":{\"orderID\":\"\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            activity.Pay(String.format(PAY, "u1"));
            idleUntil(() -> "订单号为空".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Stopping in finally frees the port even when the wait times out.
            server.stop(0);
        }
        // Nothing listens on the port now, so the request itself fails.
        activity.Pay(String.format(PAY, "u1"));
        idleUntil(() -> "U8获取订单号错误".equals(ShadowToast.getTextOfLatestToast()));
        // None of these three orders reached the channel's pay.
        assertEquals(List.of(), channelPays());
    }
}
