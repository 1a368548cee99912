package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;

/**
 * Stand-in for the WeChat login server (a sign-in service). GET /wx/login?code=C answers JSON
 * whose "openid" and "unionid" are worked out from the code, so the same code always gives the
 * same user. Point the app at it with the system property "torladex.login.url" set to getUrl().
 */
public class LoginServer {
    private final HttpServer server;

    public LoginServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/wx/login", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            int status = 400;
            String body = "{\"errcode\":40029,\"errmsg\":\"invalid code\"}";
            if (query != null && query.startsWith("code=")) {
                String code = URLDecoder.decode(query.substring(5), "UTF-8");
                status = 200;
                body = "{\"openid\":\"o" + hash("open:" + code) + "\",\"unionid\":\"u" + hash("union:" + code) + "\"}";
            }
            byte[] bytes = body.getBytes("UTF-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    public String getUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/wx/login";
    }

    public void stop() {
        server.stop(0);
    }

    private static String hash(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
            for (int i = 0; i < 8; i++) {
                sb.append(String.format("%02x", digest[i]));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
