/*
 * Runs DownloadManager against two local servers: a PlugServer for stored files and an HttpServer
 * whose two routes let a test stall a download or drop connections. Events records every listener
 * callback and whether any came off the main looper. The tests cover byte-exact downloads, a 404
 * failure, a null URL, cancelling mid-download, and a task run again after a connectivity
 * broadcast. stopServers opens the latch first so a stalled /slow handler can end before the
 * servers stop.
 */
package org.synebex.patch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zenlavia.libdownload.data.DownloadRequest;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.PlugServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private PlugServer server;
    private HttpServer local;
    /**
     * Volatile because the server's handler thread reads it while the test thread sets it.
     */
    private volatile boolean online;
    /**
     * A single count: the /slow handler waits on it, and both the cancel test and stopServers open
     * it; opening it twice does nothing more.
     */
    private final CountDownLatch release = new CountDownLatch(1);

    @Before
    public void startServers() throws Exception {
        server = new PlugServer();
        // /slow sends a first kilobyte, then the rest once released; /flaky drops the connection
        // until the test says the network is back.
        local = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        local.createContext("/slow", exchange -> {
            // Declares 100000 bytes: the 1000 written now plus the 99000 written after release.
            exchange.sendResponseHeaders(200, 100000);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[1000]);
                out.flush();
                release.await();
                out.write(new byte[99000]);
            } catch (Exception e) {
                exchange.close();
            }
        });
        local.createContext("/flaky", exchange -> {
            if (!online) {
                // Closing without sending headers makes the client see a dropped connection.
                exchange.close();
                return;
            }
            // The length of 3 matches the body "abc".
            exchange.sendResponseHeaders(200, 3);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write("abc".getBytes());
            }
        });
        local.start();
    }

    @After
    public void stopServers() {
        release.countDown();
        server.stop();
        local.stop(0);
    }

    /** Records each event, and whether any came off the main thread. */
    static class Events implements DownloadListener2 {
        final List<String> log = new CopyOnWriteArrayList<String>();
        volatile boolean offMainThread;

        void add(String event) {
            // Once set the flag stays set, so a single callback off the main looper fails the
            // test.
            offMainThread |= Looper.myLooper() != Looper.getMainLooper();
            log.add(event);
        }

        boolean has(String event) {
            return log.contains(event);
        }

        @Override
        public void onRetry(int downloadId, String url, String filePath) {
            add("retry");
        }

        @Override
        public void onFailure(int downloadId, String url, String filePath, int i, String errMsg) {
            add("failure " + i + " " + url);
        }

        @Override
        public void onStart(int downloadId, String url, String filePath, long fileSize) {
            add("start " + fileSize);
        }

        @Override
        public void onProgress(int downloadId, String url, String filePath, long downloadSize, long totalSize) {
            add("progress");
        }

        @Override
        public void onSuccess(int downloadId, String url, String filePath) {
            add("success " + filePath);
        }

        @Override
        public void onCancel(int downloadId, String url, String filePath) {
            add("cancel");
        }

        @Override
        public void onStop(int downloadId, String url, String filePath) {
            add("stop");
        }
    }

    private String start(String url, String name, Events events) {
        DownloadRequest request = new DownloadRequest();
        request.setUrl(url);
        // Each download goes into the app's cache directory under the given name; the full path is
        // returned for the assertions.
        request.setDestPath(new File(context.getCacheDir(), name).getPath());
        DownloadManager.getInstance().start(context, request, events);
        return request.getDestPath();
    }

    private void setNetwork(boolean connected) {
        // Replaces the active network info that ConnectivityManager reports with a Wi-Fi network
        // that is either connected or disconnected.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void twoFilesArriveByteForByteWithEventsOnTheMainThread() throws Exception {
        byte[] small = new byte[1000];
        byte[] large = new byte[300000];
        new Random(1).nextBytes(small);
        new Random(2).nextBytes(large);
        Events first = new Events();
        Events second = new Events();
        String smallPath = start(server.getUrl() + "/files/" + server.addFile(small), "small.bin", first);
        String largePath = start(server.getUrl() + "/files/" + server.addFile(large), "large.bin", second);
        // Both downloads run at once; the test waits for both success events.
        Wait.until(() -> first.has("success " + smallPath) && second.has("success " + largePath));

        assertArrayEquals(small, Files.readAllBytes(new File(smallPath).toPath()));
        assertArrayEquals(large, Files.readAllBytes(new File(largePath).toPath()));
        // The large file's first event must be start with its full 300000-byte size.
        assertEquals("start 300000", second.log.get(0));
        assertTrue(second.has("progress"));
        // Events are expected on the main looper only.
        assertFalse(first.offMainThread || second.offMainThread);
    }

    @Test
    public void missingFileFailsWithItsUrlAndNullUrlIsRefused() {
        Events events = new Events();
        String url = server.getUrl() + "/files/MISSING";
        start(url, "missing.bin", events);
        // A missing file ends in failure code 404 together with its URL.
        Wait.until(() -> events.has("failure 404 " + url));
        try {
            // A null URL is rejected from start itself with IllegalArgumentException.
            start(null, "none.bin", events);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("DownloadListener or Url cannot be null", e.getMessage());
        }
    }

    @Test
    public void cancelDuringADownloadEndsInCancel() {
        Events events = new Events();
        String path = start("http://localhost:" + local.getAddress().getPort() + "/slow", "slow.bin", events);
        Wait.until(() -> events.has("progress"));
        // Cancel comes while /slow is stalled after its first kilobyte; the latch is then opened
        // so the handler doesn't stay blocked.
        DownloadManager.getInstance().cancel();
        release.countDown();
        Wait.until(() -> events.has("cancel"));
        // A cancelled download leaves no file behind.
        assertFalse(new File(path).exists());
    }

    @Test
    public void connectivityBroadcastRerunsATaskWaitingForTheNetwork() throws Exception {
        // With the network marked down and /flaky dropping connections, the task is expected to
        // end in stop.
        setNetwork(false);
        Events events = new Events();
        String path = start("http://localhost:" + local.getAddress().getPort() + "/flaky", "flaky.bin", events);
        Wait.until(() -> events.has("stop"));

        online = true;
        setNetwork(true);
        // The receiver is registered only after the network is back, and the broadcast then makes
        // the waiting task run again and report retry.
        DownloadManager.getInstance().register(context);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Wait.until(() -> events.has("success " + path));
        // Unregistered so the receiver doesn't outlive this test.
        DownloadManager.getInstance().unregister(context);
        assertTrue(events.has("retry"));
        assertEquals("abc", new String(Files.readAllBytes(new File(path).toPath())));
    }
}
