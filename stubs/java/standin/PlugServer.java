package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.sigpipe.jbsdiff.Diff;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the plug-in server, which can't be had. It serves the SDK's three calls from the
 * plug-in versions it is given: the version check (the latest version of each plug-in it knows,
 * for the client to compare), the download info (with a bsdiff patch from
 * the version the client names by its md5, when it has that version) and the download report.
 * Files are served under /files/ by their md5, with byte ranges. Point the SDK at it with the
 * system property "zenlavia.server" set to getUrl().
 */
public class PlugServer {
    private final HttpServer server;
    private final Map<String, List<Plug>> plugs = new ConcurrentHashMap<String, List<Plug>>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    private final List<JSONObject> reports = new CopyOnWriteArrayList<JSONObject>();

    public PlugServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        serve("/trust/v1/plugin/checkversion.json", this::checkVersion);
        serve("/trust/v1/plugin/download.json", this::downloadInfo);
        serve("/trust/v1/plugin/downloadinfo.json", request -> {
            reports.add(request);
            return new JSONObject().put("return_code", "SUCCESS");
        });
        server.createContext("/files/", this::serveFile);
        server.start();
    }

    public String getUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Adds a plug-in version and returns its file's md5; the file is served from then on.
     */
    public String addPlug(String plugId, String name, String version, byte[] file) {
        String md5 = addFile(file);
        plugs.computeIfAbsent(plugId, id -> new CopyOnWriteArrayList<Plug>()).add(new Plug(name, version, md5));
        return md5;
    }

    /**
     * Serves a file under /files/ and its md5, which is returned.
     */
    public String addFile(byte[] file) {
        String md5 = md5(file);
        files.put(md5, file);
        return md5;
    }

    /**
     * The download reports received, in order.
     */
    public List<JSONObject> getReports() {
        return reports;
    }

    private JSONObject checkVersion(JSONObject request) throws JSONException {
        JSONObject installed = request.optJSONObject("plugs");
        if (installed == null) {
            return new JSONObject().put("return_code", "FAIL").put("err_detail", "no plugs in the request");
        }
        JSONArray list = new JSONArray();
        for (Iterator<String> it = installed.keys(); it.hasNext(); ) {
            String plugId = it.next();
            Plug latest = null;
            JSONArray identification = new JSONArray();
            for (Plug plug : plugs.getOrDefault(plugId, new ArrayList<Plug>())) {
                identification.put(plug.md5);
                if (latest == null || compareVersions(plug.version, latest.version) > 0) {
                    latest = plug;
                }
            }
            if (latest != null) {
                list.put(new JSONObject().put("plug_id", plugId).put("plug_name", latest.name)
                        .put("version", latest.version).put("identification", identification));
            }
        }
        return new JSONObject().put("return_code", "SUCCESS")
                .put("return_msg", new JSONObject().put("records_number", list.length()).put("list", list));
    }

    private JSONObject downloadInfo(JSONObject request) throws Exception {
        String plugId = request.optString("plug_id");
        Plug target = null;
        for (Plug plug : plugs.getOrDefault(plugId, new ArrayList<Plug>())) {
            if (plug.version.equals(request.optString("version"))) {
                target = plug;
            }
        }
        if (target == null) {
            return new JSONObject().put("return_code", "FAIL").put("err_detail", "no version " + request.optString("version") + " of " + plugId);
        }
        String md5 = target.md5;
        JSONObject info = new JSONObject().put("plug_id", plugId).put("version", target.version)
                .put("uri", getUrl() + "/files/" + md5).put("md5", md5);
        String base = request.optString("identification");
        if (files.containsKey(base) && !base.equals(md5)) {
            ByteArrayOutputStream patch = new ByteArrayOutputStream();
            Diff.diff(files.get(base), files.get(md5), patch);
            String patchMd5 = addFile(patch.toByteArray());
            info.put("diff", new JSONObject().put("uri", getUrl() + "/files/" + patchMd5).put("md5", patchMd5)
                    .put("base_identification", base));
        }
        return new JSONObject().put("return_code", "SUCCESS").put("return_msg", info);
    }

    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? Integer.parseInt(pa[i]) : 0;
            int y = i < pb.length ? Integer.parseInt(pb[i]) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        byte[] file = files.get(exchange.getRequestURI().getPath().substring("/files/".length()));
        if (file == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        int from = 0;
        int to = file.length - 1;
        String range = exchange.getRequestHeaders().getFirst("Range");
        exchange.getResponseHeaders().add("Accept-Ranges", "bytes");
        if (range != null && range.startsWith("bytes=")) {
            String[] bounds = range.substring(6).split("-");
            from = Integer.parseInt(bounds[0]);
            to = bounds.length > 1 ? Math.min(Integer.parseInt(bounds[1]), to) : to;
            exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
        }
        exchange.sendResponseHeaders(range == null ? 200 : 206, to - from + 1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(file, from, to - from + 1);
        }
    }

    private interface Call {
        JSONObject answer(JSONObject request) throws Exception;
    }

    /**
     * Answers a JSON POST at path; a request that can't be answered gets HTTP 500.
     */
    private void serve(String path, Call call) {
        server.createContext(path, exchange -> {
            int status = 200;
            String reply;
            try {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                exchange.getRequestBody().transferTo(body);
                reply = call.answer(new JSONObject(body.toString("UTF-8"))).toString();
            } catch (Exception e) {
                status = 500;
                reply = e.toString();
            }
            byte[] bytes = reply.getBytes("UTF-8");
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    private static class Plug {
        final String name;
        final String version;
        final String md5;

        Plug(String name, String version, String md5) {
            this.name = name;
            this.version = version;
            this.md5 = md5;
        }
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
