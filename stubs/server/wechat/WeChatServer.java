/*
 * Stand-in for WeChat's sign-in server (https://api.weixin.qq.com), which can't be had. The app's
 * WeChat login trades the code that the WeChat app hands back for an access token
 * (sns/oauth2/access_token) and that for the user's profile (sns/userinfo). This server keeps
 * WeChat users and the one-time codes and tokens issued to them in memory and answers in WeChat's
 * JSON, {"errcode", "errmsg"} when it refuses. The app sends no app id or secret; none is checked.
 *
 * It is reached as a device reaches a server through a proxy: start() opens, on loopback and a
 * free port, a proxy that accepts CONNECT to api.weixin.qq.com and then speaks HTTPS with a
 * certificate made for that name at start (keytool, into keyStore(), password PASSWORD). The
 * caller points the https proxy and trust store settings at them, and stop()s at the end.
 * authorize(unionid, nickname) is what the WeChat app does when its user agrees: it returns a code.
 */
package wechat;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class WeChatServer {

    public static final String HOST = "api.weixin.qq.com";
    public static final String PASSWORD = "wechat";

    private ServerSocket proxy;
    private SSLContext tls;
    private File keyStore;
    /** WeChat users by openid, as sns/userinfo answers them (no picture). */
    private final Map<String, JsonObject> users = new HashMap<>();
    /** Unused codes and live access tokens, each to the openid it was issued for. */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private int issued;

    /** Makes the certificate and starts the proxy; returns its port. */
    public synchronized int start() throws Exception {
        keyStore = File.createTempFile("wechat", ".p12");
        keyStore.delete();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keystore", keyStore.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD, "-keyalg", "RSA",
                "-alias", HOST, "-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST, "-validity", "2").inheritIO().start();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD.toCharArray());
        tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread serving = new Thread(this::serve, "wechat-server");
        serving.setDaemon(true);
        serving.start();
        return proxy.getLocalPort();
    }

    /** The PKCS12 file holding the server's certificate, for a trust store. */
    public File keyStore() {
        return keyStore;
    }

    public synchronized void stop() throws IOException {
        proxy.close();
        keyStore.delete();
    }

    /** The user agrees in the WeChat app: known by unionid, or new; returns a one-time code. */
    public synchronized String authorize(String unionid, String nickname) {
        JsonObject user = null;
        for (JsonObject known : users.values()) {
            if (known.get("unionid").getAsString().equals(unionid)) {
                user = known;
            }
        }
        if (user == null) {
            user = new JsonObject();
            user.addProperty("openid", "o" + (++issued));
            user.addProperty("unionid", unionid);
            user.addProperty("nickname", nickname);
            user.addProperty("sex", 0);
            user.addProperty("headimgurl", "");
            users.put(user.get("openid").getAsString(), user);
        }
        // A code stays valid here until it is exchanged, however long that takes, whereas WeChat's
        // own codes lapse a few minutes after issue.
        String code = "c" + (++issued);
        codes.put(code, user.get("openid").getAsString());
        return code;
    }

    synchronized JsonObject answer(String path, Map<String, String> query) {
        if (path.equals("/sns/oauth2/access_token")) {
            String openid = codes.remove(String.valueOf(query.get("code")));
            if (openid == null || !"authorization_code".equals(query.get("grant_type"))) {
                return refusal(40029, "invalid code");
            }
            String token = "t" + (++issued);
            tokens.put(token, openid);
            JsonObject answer = new JsonObject();
            answer.addProperty("access_token", token);
            // The token is never expired or removed here, so it keeps working past these 7200
            // seconds, whereas WeChat rejects it once they pass. This answer also carries no
            // refresh_token, which WeChat's access_token reply includes.
            answer.addProperty("expires_in", 7200);
            answer.addProperty("openid", openid);
            answer.addProperty("scope", "snsapi_userinfo");
            answer.addProperty("unionid", users.get(openid).get("unionid").getAsString());
            return answer;
        }
        if (path.equals("/sns/userinfo")) {
            String openid = tokens.get(String.valueOf(query.get("access_token")));
            if (openid == null || !openid.equals(query.get("openid"))) {
                return refusal(40001, "invalid credential, access_token is invalid or not latest");
            }
            // Only the fields set in authorize come back, whereas WeChat's userinfo also gives
            // fields such as province, city, country and privilege.
            return users.get(openid);
        }
        return refusal(-1, "no such api: " + path);
    }

    private static JsonObject refusal(int errcode, String errmsg) {
        JsonObject refusal = new JsonObject();
        refusal.addProperty("errcode", errcode);
        refusal.addProperty("errmsg", errmsg);
        return refusal;
    }

    /** One request a connection: CONNECT, then TLS, then one GET answered and closed. */
    private void serve() {
        while (!proxy.isClosed()) {
            try (Socket plain = proxy.accept()) {
                OutputStream out = plain.getOutputStream();
                if (!head(plain.getInputStream()).startsWith("CONNECT " + HOST + ":")) {
                    out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.UTF_8));
                    continue;
                }
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.UTF_8));
                SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(plain, HOST, plain.getPort(), true);
                secure.setUseClientMode(false);
                URI uri = URI.create(head(secure.getInputStream()).split(" ")[1]);
                Map<String, String> query = new HashMap<>();
                for (String pair : String.valueOf(uri.getRawQuery()).split("&")) {
                    String[] kv = pair.split("=", 2);
                    query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length < 2 ? "" : URLDecoder.decode(kv[1], "UTF-8"));
                }
                byte[] body = answer(uri.getPath(), query).toString().getBytes(StandardCharsets.UTF_8);
                OutputStream secureOut = secure.getOutputStream();
                secureOut.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                        + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                secureOut.write(body);
                secure.close();
            } catch (IOException e) {
                if (!proxy.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** Reads a request's line and headers, up to the empty line. */
    private static String head(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int last = 0;
        for (int b; (b = in.read()) >= 0; ) {
            head.write(b);
            last = last << 8 | b;
            if (last == 0x0d0a0d0a) {
                return head.toString("UTF-8");
            }
        }
        throw new IOException("connection closed in the request head");
    }
}
