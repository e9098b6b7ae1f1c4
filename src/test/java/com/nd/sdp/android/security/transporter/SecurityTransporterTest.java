package com.nd.sdp.android.security.transporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.nd.sdp.android.security.transporter.config.HttpEncryptionOptions;
import com.nd.sdp.android.security.transporter.config.SecurityConfiguration;
import com.nd.sdp.android.security.transporter.stub.CipherServer;
import com.nd.sdp.android.security.transporter.utils.SecurityConst;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class SecurityTransporterTest {
    private CipherServer server;
    private MafSecurityTransporter transporter;

    @Before
    public void setUp() throws Exception {
        server = new CipherServer();
        SecurityConfiguration config = new SecurityConfiguration();
        config.setCipherServer(server.getBaseUrl());
        config.setCipherKeyAlgorithm(EncryptionAlgorithmType.RSA);
        config.setDataAlgorithm(EncryptionAlgorithmType.AES);
        transporter = MafSecurityTransporter.getInstance();
        transporter.onInit(config);
    }

    @After
    public void tearDown() {
        transporter.clear();
        server.stop();
    }

    private Response send(String json, HttpEncryptionOptions options) throws Exception {
        Request request = new Request.Builder().url(server.getBaseUrl() + "/orders")
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        Request encrypted = transporter.encryptRequest(request, options);
        okio.Buffer buffer = new okio.Buffer();
        encrypted.body().writeTo(buffer);
        assertFalse(buffer.readUtf8().contains("secret"));
        return transporter.decryptResponse(new OkHttpClient().newCall(encrypted).execute());
    }

    @Test
    public void wholeBodyRoundTripsThroughTheServer() throws Exception {
        HttpEncryptionOptions options = new HttpEncryptionOptions();
        options.setBodyEncryptAll(true);
        String json = "{\"amount\":12,\"note\":\"secret\"}";
        Response response = send(json, options);
        assertEquals(200, response.code());
        assertEquals(JSON.parseObject(json), JSON.parseObject(server.getLastPlainBody()));
        assertEquals(JSON.parseObject(json), JSON.parseObject(response.body().string()));
    }

    @Test
    public void listedFieldsAloneAreEncrypted() throws Exception {
        HttpEncryptionOptions options = new HttpEncryptionOptions();
        options.setBodyEncryptKeys("note");
        String json = "{\"amount\":12,\"note\":\"secret\"}";
        Response response = send(json, options);
        assertEquals(JSON.parseObject(json), JSON.parseObject(server.getLastPlainBody()));
        assertEquals(JSON.parseObject(json), JSON.parseObject(response.body().string()));
    }

    @Test
    public void urlKeysAloneLeaveAFormBodyAsItIs() throws Exception {
        HttpEncryptionOptions options = new HttpEncryptionOptions();
        options.setUrlEncryptKeys("note");
        Request request = new Request.Builder().url(server.getBaseUrl() + "/orders?note=secret")
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), "amount=12")).build();
        Request encrypted = transporter.encryptRequest(request, options);
        assertFalse(encrypted.url().toString().contains("secret"));
        assertEquals(request.body(), encrypted.body());
    }

    @Test
    public void expiredCipherKeyAsksForANewCipher() throws Exception {
        transporter.updateChiper();
        assertFalse(SecurityConst.updateFlag);
        String answer = transporter.decryptResponseJson(400,
                "{\"code\":\"TRANSPORT_CRYPTO/TRANSPORT_CRYPTO_CIPHER_KEY_NOT_FOUND\"}", null);
        assertTrue(answer.contains("CIPHER_KEY_NOT_FOUND"));
        assertTrue(SecurityConst.updateFlag);
    }
}
