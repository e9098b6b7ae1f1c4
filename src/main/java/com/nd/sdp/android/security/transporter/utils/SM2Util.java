/*
 * Generates SM2 key pairs on the sm2p256v1 curve, converts them to and from hex strings, and uses
 * them to encrypt UTF-8 text with SM2 public-key encryption. generateKey returns a map holding two
 * entries, which generatePublicKey and generatePrivateKey read back. The string encrypt and
 * decrypt overloads rebuild Bouncy Castle key objects from those hex strings and pass them to the
 * key-object overloads. Both string overloads pass flag 1, so text encrypted by one is laid out as
 * C1C3C2 and decrypted by the other in that same layout. Ciphertext travels as lowercase hex.
 */
package com.nd.sdp.android.security.transporter.utils;

import android.text.TextUtils;

import com.nd.smartcan.commons.util.logger.Logger;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.spec.ECGenParameterSpec;
import java.util.HashMap;
import java.util.Map;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPrivateKey;
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPublicKey;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.spec.ECParameterSpec;
import org.bouncycastle.jce.spec.ECPrivateKeySpec;
import org.bouncycastle.jce.spec.ECPublicKeySpec;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.util.encoders.Hex;

/**
 * SM2
 *
 */
public class SM2Util {
    private static final String TAG = SM2Util.class.getSimpleName();

    /**
     * These are the map keys under which generateKey stores the two hex strings and from which
     * generatePublicKey and generatePrivateKey read them back, so renaming one breaks that round
     * trip.
     */
    private static final String PRIVATE_KEY = "PrivateKey";
    private static final String PUBLIC_KEY = "PublicKey";

    /**
     * 生成随机密钥对
     */
    public static Map<String, String> generateKey() throws Exception {
        X9ECParameters sm2ecParameters = GMNamedCurves.getByName("sm2p256v1");
        ECCurve curve = sm2ecParameters.getCurve();
        ECDomainParameters domainParameters = new ECDomainParameters(curve, sm2ecParameters.getG(), sm2ecParameters.getN());
        ECKeyPairGenerator generator = new ECKeyPairGenerator();
        ECKeyGenerationParameters keyGenerationParams = new ECKeyGenerationParameters(domainParameters, new SecureRandom());
        generator.init(keyGenerationParams);

        //使用BC库
        java.security.KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("EC", new BouncyCastleProvider());
        //Java 获取椭圆曲线
        ECGenParameterSpec sm2Spec = new ECGenParameterSpec("sm2p256v1");
        // The key pair returned to the caller comes from this Bouncy Castle "EC" generator on the
        // named SM2 curve, which is seeded with a new SecureRandom on each call.
        keyPairGenerator.initialize(sm2Spec, new SecureRandom());
        KeyPair keyPair = keyPairGenerator.generateKeyPair();
        if (keyPair == null) {
            throw new Exception("KeyPair 获取异常");
        }
        Map<String, String> keys = new HashMap<>();
        //获取到非压缩公钥
        String pubKeyHex = Hex.toHexString(((BCECPublicKey) keyPair.getPublic()).getQ().getEncoded(false));
        // The public key, built on the line above, is the uncompressed point 04 followed by X and
        // Y, which is 130 hex digits. The private scalar d is written with toString(16), so it has
        // no leading zeros and no fixed width: a d whose top byte is zero gives fewer than 64
        // digits, and stringToBCECPrivate still reads it through BigInteger.
        String priKeyHex = ((BCECPrivateKey) keyPair.getPrivate()).getD().toString(16);
        keys.put(PUBLIC_KEY, pubKeyHex);
        keys.put(PRIVATE_KEY, priKeyHex);
        return keys;
    }

    /**
     * 生成公钥
     */
    public static String generatePublicKey(Map<String, String> keys) throws Exception {
        // A null or empty map fails here, but a map that lacks this entry returns null.
        if(keys == null || keys.isEmpty()){
            throw new Exception("generatePublicKey 获取异常");
        }
        return keys.get(PUBLIC_KEY);
    }
    /**
     * 生成私钥
     */
    public static String generatePrivateKey(Map<String, String> keys) throws Exception {
        if(keys == null || keys.isEmpty()){
            throw new Exception("generatePrivateKey 获取异常");
        }
        return keys.get(PRIVATE_KEY);
    }

    public static BCECPublicKey stringToBCECPublicKey(String pubKeyHex) throws Exception {
        if(TextUtils.isEmpty(pubKeyHex)){
            throw new Exception("stringToBCECPublicKey pubKeyHex 为空");
        }
        // Input longer than 128 digits keeps only its last 128, so the 130-digit string from
        // generateKey drops its leading "04" and leaves X and then Y, 64 digits each. Input
        // shorter than 64 digits makes substring throw. Input between 65 and 128 digits gives a
        // shorter Y.
        if(pubKeyHex.length() > 128){
            pubKeyHex = pubKeyHex.substring(pubKeyHex.length() - 128);
        }
        //公钥的XY同一个坐标点的前面64位和后面64位，可以直接用BigInteger初始化
        String pubX = pubKeyHex.substring(0, 64);
        String pubY = pubKeyHex.substring(pubX.length());
        BigInteger x = new BigInteger(pubX, 16);
        BigInteger y = new BigInteger(pubY, 16);
        X9ECParameters sm2ECParameters = GMNamedCurves.getByName("sm2p256v1");
        ECParameterSpec sm2ECSpec = new ECParameterSpec(sm2ECParameters.getCurve(),
                sm2ECParameters.getG(),
                sm2ECParameters.getN());
        //构建公钥规范
        ECPublicKeySpec bcECPublicKeySpec = new ECPublicKeySpec(sm2ECParameters.getCurve().createPoint(x, y), sm2ECSpec);
        // The point is built from the raw coordinates and paired with the curve, base point G and
        // order n of sm2p256v1, which encrypt later reads back through getParameters.
        BCECPublicKey publicKey = new BCECPublicKey("EC", bcECPublicKeySpec, BouncyCastleProvider.CONFIGURATION);
        return publicKey;
    }

    public static BCECPrivateKey stringToBCECPrivate(String privateKeyHex) throws Exception {
        if(TextUtils.isEmpty(privateKeyHex)){
            throw new Exception("stringToBCECPrivate privateKeyHex 为空");
        }
        X9ECParameters sm2ECParameters = GMNamedCurves.getByName("sm2p256v1");
        ECParameterSpec sm2ECSpec = new ECParameterSpec(sm2ECParameters.getCurve(),
                sm2ECParameters.getG(),
                sm2ECParameters.getN());

        //私钥使用16进制直接初始化
        BigInteger pri = new BigInteger(privateKeyHex, 16);
        //获取私钥
        ECPrivateKeySpec ecPrivateKeySpec = new ECPrivateKeySpec(pri, sm2ECSpec);
        BCECPrivateKey privateKey = new BCECPrivateKey("EC", ecPrivateKeySpec, BouncyCastleProvider.CONFIGURATION);
        return privateKey;
    }

    /**
     * 加密
     */
    public static String encrypt(String oPublicKey, String plainText) throws Exception {
        if(TextUtils.isEmpty(oPublicKey) || TextUtils.isEmpty(plainText)){
            Logger.w(TAG, "encrypt publicKey is null");
            throw new Exception("decrypt publicKey 或者 plaintext为空");
        }
        // Flag 1 selects C1C3C2, and decrypt(String, String) also passes 1, so the two string
        // overloads match.
        return encrypt(stringToBCECPublicKey(oPublicKey), plainText, 1);
    }

    /**
     * 加密
     */
    public static String encrypt(BCECPublicKey publicKey, String data, int flag) throws Exception {
        if(publicKey == null || TextUtils.isEmpty(data)){
            throw new Exception("encrypt publicKey 或者加密data 为空");
        }
        byte[] arrayOfBytes;
        SM2Engine.Mode mode = null;
        // Flag 1 means C1C3C2 and any other value means C1C2C3, so flag 0 and flag 2 both give
        // C1C2C3. decrypt maps the flag the same way, and both sides must agree or decryption
        // fails.
        if(flag == 1){
            mode = SM2Engine.Mode.C1C3C2;
        } else {
            mode = SM2Engine.Mode.C1C2C3;
        }
        // The domain parameters come from the key itself rather than from a fixed curve.
        ECParameterSpec ecParameterSpec = publicKey.getParameters();
        ECDomainParameters ecDomainParameters = new ECDomainParameters(ecParameterSpec.getCurve(),
                ecParameterSpec.getG(),
                ecParameterSpec.getN());
        ECPublicKeyParameters ecPublicKeyParameters = new ECPublicKeyParameters(publicKey.getQ(), ecDomainParameters);

        SM2Engine engine = new SM2Engine(mode);
        // Encryption draws a random ephemeral point for C1, so the same text gives different
        // ciphertext on each call.
        ParametersWithRandom pwr = new ParametersWithRandom(ecPublicKeyParameters, new SecureRandom());
        engine.init(true, pwr);
        arrayOfBytes = data.getBytes(StandardCharsets.UTF_8);
        // The whole UTF-8 message goes through one processBlock call. The output is longer than
        // the input by the encoded point C1 and the digest C3.
        arrayOfBytes = engine.processBlock(arrayOfBytes, 0, arrayOfBytes.length);
        if(null == arrayOfBytes){
            throw new Exception("encrypt异常，arrayOfBytes is null");
        }
        return Hex.toHexString(arrayOfBytes);
    }

    /**
     * 解密
     */
    public static String decrypt(String privateKey, String cipherText) throws Exception {
        if(TextUtils.isEmpty(privateKey) || TextUtils.isEmpty(cipherText)){
            Logger.w(TAG, "decrypt publicKey is null");
            throw new Exception("decrypt privateKey 或者cipherText为空");
        }
        return decrypt(stringToBCECPrivate(privateKey) ,cipherText, 1);
    }

    /**
     * 解密
     */
    public static String decrypt(BCECPrivateKey privateKey, String data, int flag) throws Exception {
        if(privateKey == null || TextUtils.isEmpty(data)){
            throw new Exception("decrypt privateKey 或者解密cipherData 为空");
        }

        SM2Engine.Mode mode = null;
        if(flag == 1){
            mode = SM2Engine.Mode.C1C3C2;
        } else {
            mode = SM2Engine.Mode.C1C2C3;
        }
        // The hex text is decoded back into the raw C1, C2 and C3 bytes that encrypt produced.
        byte[] cipherData = Hex.decode(data);
        ECParameterSpec ecParameterSpec = privateKey.getParameters();
        ECDomainParameters ecDomainParameters = new ECDomainParameters(ecParameterSpec.getCurve(),
                ecParameterSpec.getG(),
                ecParameterSpec.getN());
        ECPrivateKeyParameters ecPrivateKeyParameters = new ECPrivateKeyParameters(privateKey.getD(), ecDomainParameters);

        SM2Engine engine = new SM2Engine(mode);
        // The engine is set up for decryption with no random source. processBlock throws if the
        // digest check fails, for example when the key or the mode differs from the one used to
        // encrypt.
        engine.init(false, ecPrivateKeyParameters);
        byte[] arrayOfBytes = engine.processBlock(cipherData, 0, cipherData.length);
        // The bytes are read as UTF-8, which matches how encrypt turned the text into bytes.
        return new String(arrayOfBytes, StandardCharsets.UTF_8);
    }
}
