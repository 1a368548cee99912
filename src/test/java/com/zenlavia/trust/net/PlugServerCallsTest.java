/*
 * Exercises the plug-in network commands against a PlugServer started for each test: version
 * checks, downloads with an md5 check, and download reports. setUp initializes PlugManager with a
 * new BundleContext, points the zenlavia.server property at the server and registers p1 at version
 * 1.2, keeping the md5 that addPlug returns. The commands answer through listeners, possibly
 * later, so the recorder classes keep the outcome and the tests poll with Wait.until.
 */
package com.zenlavia.trust.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenlavia.trust.PlugManager;
import com.zenlavia.trust.data.PlugDownloadInfo;
import com.zenlavia.trust.data.PlugDownloadState;
import com.zenlavia.trust.data.PlugInfo;
import com.zenlavia.trust.net.listeners.OnCheckVersionListener;
import com.zenlavia.trust.net.listeners.OnDownloadPlugListener;
import com.zenlavia.trust.net.requests.CheckVersionRequest;
import com.zenlavia.trust.net.requests.SendDownloadInfoRequest;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osgi.framework.BundleContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.synebex.patch.JsonParser;
import org.synebex.patch.ResponseBody;
import org.synebex.patch.SignUtils;
import org.synebex.patch.Wait;

import standin.PlugServer;

@RunWith(RobolectricTestRunner.class)
public class PlugServerCallsTest {
    private PlugServer server;
    private String md5;

    @Before
    public void setUp() throws Exception {
        PlugManager.getInstance().init(RuntimeEnvironment.getApplication(), new BundleContext());
        server = new PlugServer();
        System.setProperty("zenlavia.server", server.getUrl());
        // Later assertions compare the check's identification list and the downloaded file against
        // this md5.
        md5 = server.addPlug("p1", "Plug One", "1.2", "plug-in 1.2".getBytes());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Records the single outcome of a version check. */
    static class CheckResult implements OnCheckVersionListener {
        List<PlugInfo> list;
        String failure;

        @Override
        public void onFailure(String message) {
            failure = message;
        }

        @Override
        public void onSuccess(List<PlugInfo> plugInfos) {
            list = plugInfos;
        }

        /**
         * Either callback ends a check; Wait.until polls this.
         */
        boolean done() {
            return list != null || failure != null;
        }
    }

    /**
     * Each call uses a new recorder and blocks until one of its callbacks has run.
     */
    private CheckResult check(CheckVersionRequest request) {
        CheckResult result = new CheckResult();
        new CheckVersionCmd().checkPlugVersion(request, result);
        Wait.until(result::done);
        return result;
    }

    @Test
    public void versionCheckReportsNewerNoneErrorAndFailure() {
        // Asking with version 1.0 of p1 should list the served 1.2 with its name and md5.
        CheckResult newer = check(new CheckVersionRequest(Collections.singletonMap("p1", "1.0")));
        assertEquals(1, newer.list.size());
        assertEquals("1.2", newer.list.get(0).getVersion());
        assertEquals("Plug One", newer.list.get(0).getPlug_name());
        assertEquals(Collections.singletonList(md5), newer.list.get(0).getIdentification());

        // An unknown plug-in id gives an empty list, and a request without a map fails with a
        // fixed message.
        assertTrue(check(new CheckVersionRequest(Collections.singletonMap("p9", "1.0"))).list.isEmpty());
        assertEquals("no plugs in the request", check(new CheckVersionRequest(null)).failure);

        // Points the property at a port where nothing answers, so the request fails and the
        // message is expected to name ConnectException; setUp resets the property for the next
        // test.
        System.setProperty("zenlavia.server", "http://localhost:1");
        assertTrue(check(new CheckVersionRequest(Collections.singletonMap("p1", "1.0"))).failure.contains("ConnectException"));
    }

    @Test
    public void versionRepliesWithoutAResultOrNotJsonEndInOnFailure() throws Exception {
        // Feeds the reply handler directly, first a success code without a result and then text
        // that isn't JSON; neither may produce a list.
        for (String reply : new String[] {"{\"return_code\":\"SUCCESS\"}", "not json"}) {
            CheckResult result = new CheckResult();
            new CheckVersionCmd.VersionReplyHandler(new CheckVersionCmd(), result).onSuccess(200, new ResponseBody(new ByteArrayInputStream(reply.getBytes())), null);
            Wait.until(result::done);
            assertEquals(null, result.list);
        }
    }

    /** Records the end of a plug-in download. */
    static class DownloadResult extends OnDownloadPlugListener {
        /**
         * Volatile because the callbacks may run on another thread while the test polls.
         */
        volatile String filePath;
        volatile String failure;

        @Override
        public void onProgress(String url, String filePath, long downloadSize, long totalSize) {
        }

        @Override
        public void onFailure(String message) {
            failure = message;
        }

        @Override
        public void onSuccess(String url, String filePath) {
            this.filePath = filePath;
        }

        boolean done() {
            return filePath != null || failure != null;
        }
    }

    @Test
    public void downloadPlugEndsWithAFileWhoseMd5Matches() throws Exception {
        // The PlugInfo carries only an id, a version and an empty identification list, and the
        // download is still expected to end with the served file.
        PlugInfo info = new JsonParser<PlugInfo>().parse("{\"plug_id\":\"p1\",\"version\":\"1.2\",\"identification\":[]}", PlugInfo.class);
        DownloadResult result = new DownloadResult();
        new DownloadPlugCmd().downloadPlug(info, result);
        Wait.until(result::done);

        assertEquals(null, result.failure);
        assertTrue(SignUtils.verifyMd5(new File(result.filePath), md5));
        assertEquals("plug-in 1.2", new String(Files.readAllBytes(new File(result.filePath).toPath())));
    }

    @Test
    public void downloadPlugFailsWithoutPlugInfoOrWhenTheMd5Differs() {
        DownloadResult none = new DownloadResult();
        // A null PlugInfo fails at once, so no wait is needed.
        new DownloadPlugCmd().downloadPlug(null, none);
        assertEquals("pluginfo is null", none.failure);

        // Goes straight to downloadComplete with the served file's URI but an md5 field other than
        // the one addPlug returned; the md5 verify failure is expected.
        PlugDownloadInfo wrongMd5 = new JsonParser<PlugDownloadInfo>().parse("{\"plug_id\":\"p1\",\"version\":\"1.2\",\"uri\":\""
                + server.getUrl() + "/files/" + md5 + "\",\"md5\":\"00000000000000000000000000000000\"}", PlugDownloadInfo.class);
        DownloadResult mismatch = new DownloadResult();
        new DownloadPlugCmd().downloadComplete(wrongMd5, mismatch);
        Wait.until(mismatch::done);
        assertEquals("download md5 verify fail", mismatch.failure);
    }

    @Test
    public void downloadReportReachesTheServerWithItsStatus() throws Exception {
        PlugDownloadState state = new PlugDownloadState();
        state.setPulgId("p1");
        state.setVersion("1.2");
        state.setMd5(md5);
        // A FAIL report with an error code; the server's recorded JSON should carry the status,
        // error code and md5 unchanged.
        SendDownloadInfoRequest request = new SendDownloadInfoRequest(state, "FAIL", "http://host/p1");
        request.setError_code("install_failed");
        new SendDownloadInfoCmd().sendDownladInfo(request);
        Wait.until(() -> !server.getReports().isEmpty());

        assertEquals("FAIL", server.getReports().get(0).getString("status"));
        assertEquals("install_failed", server.getReports().get(0).getString("error_code"));
        assertEquals(md5, server.getReports().get(0).getString("md5"));
    }
}
