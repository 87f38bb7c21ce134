/*
 * Stand-in for the U8 SDK framework's RSAUtils: signs text with a PKCS#8 RSA private key.
 */
package com.u8.sdk.utils;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

public class RSAUtils {

    /** SHA1withRSA signature of content, in Base64; privateKey is a PKCS#8 key in Base64. */
    public static String sign(String content, String privateKey, String charset) {
        try {
            PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKey));
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(spec));
            signature.update(content.getBytes(charset));
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (Exception e) {
            throw new IllegalStateException("cannot sign", e);
        }
    }
}
