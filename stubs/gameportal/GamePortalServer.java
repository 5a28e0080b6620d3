/*
 * Stand-in for the game's server at www.game-portal.example, which is not here: a JDK HttpsServer on
 * 127.0.0.1:443 that the example and the tests start in their own JVM. It answers each path that the
 * SDK posts to from the request and its own state in memory, and any other path with HTTP 404. Its
 * key is the key store that javax.net.ssl.trustStore names, so the SDK's client trusts it. serve()
 * lets a test put a faulty server of its own at the same address.
 */
package gameportal;

import com.evrania.sdk.invite.RequestMap;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

public class GamePortalServer {

    private static final String INVITE_PAGE = "/activity/?ct=invite&ac=getInvitePage";
    private static final String INVITE_UPLOAD = "/activity/?ct=invite&ac=uploadActivateInfo";
    private static final String BIND = "/user/?ct=user&ac=bindThirdPartyUid";
    private static final String LOGIN = "/user/?ct=user&ac=thirdPartyLogin";
    private static final List<String> PATHS = Arrays.asList(INVITE_PAGE, INVITE_UPLOAD, BIND, LOGIN);

    private static HttpsServer server;
    private static final Map<String, String> r2UidByTpUid = new HashMap<String, String>();
    private static final Map<String, String> tpUidByR2Uid = new HashMap<String, String>();
    private static final List<RequestMap> uploads = new ArrayList<RequestMap>();
    private static int lastR2Uid = 100000;

    /** Starts the server once in this JVM. */
    public static synchronized void start() throws Exception {
        if (server == null) {
            server = serve(GamePortalServer::handle);
        }
    }

    /** Stops the server; its state stays for the next start. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** An HTTPS server on 127.0.0.1:443 with this stand-in's key, started with the given handler. */
    public static HttpsServer serve(HttpHandler handler) throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", handler);
        https.start();
        return https;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        RequestMap params = new RequestMap();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String reply;
        try {
            reply = answer(exchange.getRequestURI().toString(), params);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
        }
        exchange.close();
    }

    /** The reply's text, or null for a path that is not served. */
    private static synchronized String answer(String path, RequestMap params) throws JSONException, IOException {
        if (!PATHS.contains(path)) {
            return null;
        }
        JSONObject reply = new JSONObject().put("code", 0).put("msg", "ok");
        if (!params.sign().equals(params.get("sign"))) {
            return reply.put("code", 1001).put("msg", "bad sign").toString();
        }
        String tpUid = params.get("tpuid");
        switch (path) {
            case INVITE_PAGE:
                String url = "https://www.game-portal.example/invite/?serverid=" + encode(params.get("serverid"))
                        + "&roleid=" + encode(params.get("roleid")) + "&uid=" + encode(params.get("uid"));
                return reply.put("data", signedData("url", url)).toString();
            case INVITE_UPLOAD:
                uploads.add(params);
                return reply.put("data", signedData("uploads", String.valueOf(uploads.size()))).toString();
            case BIND:
                // 1009: the tpUid is bound to another r2Uid; 1008: the r2Uid has another tpUid; 1010: both.
                String r2Uid = params.get("uid");
                String owner = r2UidByTpUid.get(tpUid);
                String bound = tpUidByR2Uid.get(r2Uid);
                boolean tpUidTaken = owner != null && !owner.equals(r2Uid);
                boolean r2UidTaken = bound != null && !bound.equals(tpUid);
                int code = tpUidTaken ? (r2UidTaken ? 1010 : 1009) : (r2UidTaken ? 1008 : 0);
                if (code == 0) {
                    bind(r2Uid, tpUid);
                }
                return reply.put("code", code).put("msg", (code == 0) ? "ok" : "already bound").put("inputTPUid", tpUid)
                        .toString();
            default:
                // LOGIN: the r2Uid bound to the tpUid, or a new r2Uid bound to it.
                String loginR2Uid = r2UidByTpUid.get(tpUid);
                if (loginR2Uid == null) {
                    loginR2Uid = String.valueOf(++lastR2Uid);
                    bind(loginR2Uid, tpUid);
                }
                return reply.put("r2Uid", loginR2Uid).put("gpUid", tpUid).put("token", UUID.randomUUID().toString())
                        .toString();
        }
    }

    private static void bind(String r2Uid, String tpUid) {
        r2UidByTpUid.put(tpUid, r2Uid);
        tpUidByR2Uid.put(r2Uid, tpUid);
    }

    private static JSONObject signedData(String key, String value) throws JSONException {
        RequestMap data = new RequestMap();
        data.put(key, value);
        data.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        data.put("sign", data.sign());
        return new JSONObject(data);
    }

    private static String encode(String value) throws IOException {
        return URLEncoder.encode(value, "UTF-8");
    }
}
