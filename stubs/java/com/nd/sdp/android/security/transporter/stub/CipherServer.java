// Loopback replacement for the maker's transport-encryption server, which can't be had. It serves on 127.0.0.1:
// GET /cipher_infos/public_key/RSA gives its RSA public key; any other request is read as the transporter sends it
// (sdp-cipher-key: RSA-encrypted AES data key; sdp-encryption-details and the body or listed body fields
// AES-encrypted), and answered with the decrypted request body, wrapped whole as {"crypto_result": ...}.
package com.nd.sdp.android.security.transporter.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CipherServer {
    private final ServerSocket server;
    private final KeyPair keyPair;
    private volatile String lastPlainBody;

    public CipherServer() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keyPair = generator.generateKeyPair();
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "cipher-server");
        thread.setDaemon(true);
        thread.start();
    }

    /** A plain HTTP/1.1 loop, one request a connection, that sends its header names in lower case as the real
     * server does (the JDK's HttpServer would capitalise them). */
    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                InputStream in = new BufferedInputStream(socket.getInputStream());
                String[] requestLine = line(in).split(" ");
                Map<String, String> headers = new HashMap<>();
                for (String h = line(in); !h.isEmpty(); h = line(in)) {
                    int colon = h.indexOf(':');
                    headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
                }
                byte[] body = new byte[headers.containsKey("content-length") ? Integer.parseInt(headers.get("content-length")) : 0];
                for (int off = 0, n; off < body.length && (n = in.read(body, off, body.length - off)) > 0; off += n) {
                }
                handle(requestLine[0], requestLine[1], headers, new String(body, StandardCharsets.UTF_8), socket.getOutputStream());
            } catch (Exception e) {
                // a connection that broke off: serve the next one
            }
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                out.write(c);
            }
        }
        return out.toString("UTF-8");
    }

    /** The base URL to set as the cipher server and the request host. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getLocalPort();
    }

    /** The body of the last encrypted request, as the server decrypted it. */
    public String getLastPlainBody() {
        return lastPlainBody;
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private void handle(String method, String path, Map<String, String> headers, String body, OutputStream out)
            throws IOException {
        try {
            if ("GET".equals(method) && path.startsWith("/cipher_infos/public_key/")) {
                JSONObject json = new JSONObject();
                json.put("public_key", Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded()));
                json.put("version", "1");
                send(out, 200, json.toJSONString(), null);
                return;
            }
            String cipherKey = headers.get("sdp-cipher-key");
            if (cipherKey == null) {
                send(out, 400, "{\"code\":\"TRANSPORT_CRYPTO/TRANSPORT_CRYPTO_CIPHER_KEY_NOT_FOUND\"}", null);
                return;
            }
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
            byte[] dataKey = Base64.getDecoder().decode(
                    new String(rsa.doFinal(Base64.getMimeDecoder().decode(cipherKey.split(";")[0])), StandardCharsets.UTF_8));
            JSONObject details = JSON.parseObject(aes(Cipher.DECRYPT_MODE, dataKey,
                    headers.get("sdp-encryption-details")));
            String plain;
            if (details.getBooleanValue("body-encrypt-all")) {
                plain = aes(Cipher.DECRYPT_MODE, dataKey, JSON.parseObject(body).getString("crypto_request"));
            } else {
                JSONObject obj = JSON.parseObject(body);
                String keys = details.getString("body-encrypt-keys");
                if (obj != null && keys != null) {
                    for (String key : keys.split(",")) {
                        if (obj.get(key.trim()) instanceof String) {
                            obj.put(key.trim(), aes(Cipher.DECRYPT_MODE, dataKey, obj.getString(key.trim())));
                        }
                    }
                }
                plain = obj == null ? body : obj.toJSONString();
            }
            lastPlainBody = plain;
            JSONObject answerDetails = new JSONObject();
            answerDetails.put("body-encrypt-all", true);
            JSONObject answer = new JSONObject();
            answer.put("crypto_result", aes(Cipher.ENCRYPT_MODE, dataKey, plain));
            send(out, 200, answer.toJSONString(), aes(Cipher.ENCRYPT_MODE, dataKey, answerDetails.toJSONString()));
        } catch (Exception e) {
            send(out, 500, "{\"code\":\"SERVER_ERROR\",\"message\":\"" + e + "\"}", null);
        }
    }

    private static String aes(int mode, byte[] key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    private static void send(OutputStream out, int code, String body, String details) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        StringBuilder head = new StringBuilder("HTTP/1.1 " + code + " X\r\n")
                .append("content-type: application/json\r\n")
                .append("content-length: ").append(bytes.length).append("\r\n")
                .append("connection: close\r\n");
        if (details != null) {
            head.append("sdp-encryption-details: ").append(details).append("\r\n");
        }
        out.write(head.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
        out.flush();
    }
}
