package org.synebex.patch;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

/**
 * Sends a request over HTTP on its own thread and hands the reply to the ResponseHandler. The
 * system property "zenlavia.server" (for example http://localhost:8080) takes the place of the
 * url's scheme and host, so the server's fixed urls can be pointed at another machine.
 */
public class HttpRequester implements Requester {

    @Override
    public void execute(final String method, final Request request, final ResponseHandler handler) {
        new Thread("zenlavia-request") {
            @Override
            public void run() {
                send(method, request, handler);
            }
        }.start();
    }

    private void send(String method, Request request, ResponseHandler handler) {
        int code = 0;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(resolve(request.getUrl())).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(request.getBody().getBytes("UTF-8"));
            out.close();
            code = conn.getResponseCode();
            if (code / 100 == 2) {
                handler.onSuccess(code, new Response(conn.getInputStream()), null);
            } else {
                InputStream error = conn.getErrorStream();
                handler.onFailure(code, new Response(error), error == null ? conn.getResponseMessage() : ResponseBody.readText(error));
            }
        } catch (IOException e) {
            handler.onFailure(code, null, e.toString());
        }
    }

    static String resolve(String url) {
        String server = System.getProperty("zenlavia.server");
        if (server == null) {
            return url;
        }
        URI uri = URI.create(url);
        return server + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
    }
}
