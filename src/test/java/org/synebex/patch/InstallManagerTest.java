/*
 * Drives InstallManager and PlugUpdateChecker against a PlugServer started for each test, whose
 * URL goes into the zenlavia.server property and which serves p1 1.0 as a jar built by plugJar.
 * Events implements all four listener interfaces and logs each callback as a short line, so tests
 * can wait for a line or compare the whole log. lastReport reads back what the server recorded.
 * Tests cover install, update with and without the patch library, update checks, calls by URI,
 * install failures and version comparison. tearDown clears the static PatchManager.libLoaded
 * because one test sets it.
 */
package org.synebex.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.zenlavia.libmerge.common.MergeServeice;
import com.zenlavia.trust.PlugManager;
import com.zenlavia.trust.common.data.InstallProperties;
import com.zenlavia.trust.common.listeners.OnCallDPBySLListener;
import com.zenlavia.trust.common.listeners.OnInstallListener;
import com.zenlavia.trust.common.listeners.OnInstallSLPlugListener;
import com.zenlavia.trust.common.listeners.OnUpdataListener;
import com.zenlavia.trust.common.listeners.OnUpdateSLListener;
import com.zenlavia.trust.data.PlugInfo;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PlugServer;

@RunWith(RobolectricTestRunner.class)
public class InstallManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new BundleContext for each test, given to PlugManager.init, so installed bundles can be
     * looked up by plug_id here.
     */
    private final BundleContext bundles = new BundleContext();
    private final InstallManager manager = new InstallManager();
    private final Events events = new Events();
    private PlugServer server;
    private String md5v1;

    @Before
    public void setUp() throws Exception {
        PlugManager.getInstance().init(app, bundles);
        server = new PlugServer();
        System.setProperty("zenlavia.server", server.getUrl());
        // Version 1.0 of p1 is served from the start; its md5 goes into the update tests'
        // identification lists.
        md5v1 = server.addPlug("p1", "Plug One", "1.0", plugJar("p1", "Plug One", "1.0"));
    }

    @After
    public void tearDown() {
        // Reset because the merge test turns it on, and later tests must run without the patch
        // library.
        PatchManager.libLoaded = false;
        server.stop();
    }

    /** A plug-in file as the framework takes it: a jar whose manifest names the plug-in. */
    static byte[] plugJar(String plugId, String name, String version) throws Exception {
        Manifest manifest = new Manifest();
        Attributes attributes = manifest.getMainAttributes();
        attributes.put(Attributes.Name.MANIFEST_VERSION, "1.0");
        // These headers are what the install listener later reads back from the bundle as plug_id
        // and version.
        attributes.putValue("Bundle-Name", name);
        attributes.putValue("Bundle-Version", version);
        attributes.putValue("plug_id", plugId);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The jar holds only the manifest; closing writes it out.
        new JarOutputStream(out, manifest).close();
        return out.toByteArray();
    }

    static PlugInfo plugInfo(String plugId, String version, String... identification) {
        // Builds the JSON by hand: with no values the identification array is empty, otherwise
        // each value is quoted and joined by commas, for example ["A","B"] for A and B.
        return new JsonParser<PlugInfo>().parse("{\"plug_id\":\"" + plugId + "\",\"version\":\"" + version
                + "\",\"identification\":[" + (identification.length == 0 ? "" : "\"" + String.join("\",\"", identification) + "\"") + "]}", PlugInfo.class);
    }

    /** Records what each listener is told, as short lines. */
    static class Events implements OnInstallSLPlugListener, OnUpdateSLListener, OnCallDPBySLListener, OnUpdataListener {
        final List<String> log = new CopyOnWriteArrayList<String>();

        boolean has(String line) {
            return log.contains(line);
        }

        @Override
        public void onDownloadFailure(String url) {
            log.add("download failed");
        }

        @Override
        public void onDownloadProgress(String url, String local, long doneSize, long totalSize) {
        }

        @Override
        public void onDownloadProgress(String url, String local, long doneSize, long totalSize, PlugInfo plugInfo) {
        }

        @Override
        public void onInstallFailuer(int errCode, String errMsg) {
            log.add("install failed " + errCode + " " + errMsg);
        }

        @Override
        public void onInstallSuccess(Bundle bundle) {
            // Pairs the bundle's plug_id header with its version, for example installed p1 1.0.
            log.add("installed " + bundle.getHeaders().get("plug_id") + " " + bundle.getVersion());
        }

        @Override
        public void onUpdataFailuer(int errCode, String errMsg) {
            log.add("update failed " + errCode);
        }

        @Override
        public void onUpdataSuccess(Bundle bundle) {
            log.add("updated " + bundle.getVersion());
        }

        @Override
        public void onUpdataFailuer(int resultCode, PlugInfo plugInfo, String message) {
            log.add("update failed " + resultCode + " " + message);
        }

        @Override
        public void onUpdataSuccess(Bundle bundle, PlugInfo plugInfo) {
            log.add("updated " + bundle.getVersion() + " for " + plugInfo.getVersion());
        }

        @Override
        public void onFail(String type, String message) {
            log.add(type);
        }

        @Override
        public void onDispatcherReply(URI uri, Object... args) {
            log.add("reply " + uri + " " + Arrays.asList(args));
        }
    }

    /**
     * Waits for at least one report, then reads the key from the newest one.
     */
    private String lastReport(String key) throws Exception {
        Wait.until(() -> !server.getReports().isEmpty());
        return server.getReports().get(server.getReports().size() - 1).getString(key);
    }

    private void installV1() throws Exception {
        manager.installPlug(plugInfo("p1", "1.0"), new InstallProperties(), events);
        Wait.until(() -> events.has("installed p1 1.0"));
        assertEquals("SUCCESS", lastReport("status"));
        // Clears the install's report so later lastReport calls see only the update's reports.
        server.getReports().clear();
    }

    @Test
    public void installingAServedPlugInInstallsItAndReportsSuccess() throws Exception {
        installV1();
        assertEquals("1.0", bundles.getBundle("p1").getVersion());
    }

    @Test
    public void updateMergesTheServersDiffAndInstallsTheNewerVersion() throws Exception {
        // Binds the merge service to a real MergeServeice instance, so the patch path runs through
        // the service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MergeServeice.class),
                Robolectric.buildService(MergeServeice.class).create().get().onBind(null));
        installV1();
        String md5v2 = server.addPlug("p1", "Plug One", "1.1", plugJar("p1", "Plug One", "1.1"));
        // With the library marked loaded, the update is expected to take the diff path, so the
        // reported url must not be the complete file's.
        PatchManager.libLoaded = true;
        manager.updatePlug(plugInfo("p1", "1.1", md5v1, md5v2), new InstallProperties(), events);
        Wait.until(() -> events.has("updated 1.1"));

        assertEquals("SUCCESS", lastReport("status"));
        assertNotEquals(server.getUrl() + "/files/" + md5v2, lastReport("url"));
        // The installed file's md5, in upper case, must equal the served 1.1 md5, so the merged
        // result matches the complete file.
        assertEquals(md5v2, SignUtils.md5(new java.io.File(bundles.getBundle("p1").getPackageInfo().applicationInfo.sourceDir)).toUpperCase());
    }

    @Test
    public void updateWithoutThePatchLibraryInstallsTheCompleteFileAndReportsItOnce() throws Exception {
        installV1();
        String md5v2 = server.addPlug("p1", "Plug One", "1.1", plugJar("p1", "Plug One", "1.1"));
        // Without libLoaded the update is expected to use the complete file and report its md5 and
        // URL.
        manager.updatePlug(plugInfo("p1", "1.1", md5v1, md5v2), new InstallProperties(), events);
        Wait.until(() -> events.has("updated 1.1"));

        assertEquals("SUCCESS", lastReport("status"));
        assertEquals(md5v2, lastReport("md5"));
        assertEquals(server.getUrl() + "/files/" + md5v2, lastReport("url"));
        // Exactly two events, so the update produced no extra failure or second success.
        assertEquals(Arrays.asList("installed p1 1.0", "updated 1.1"), events.log);
    }

    @Test
    public void checkUpdateReportsUpToDateOrInstallsTheNewerVersion() throws Exception {
        installV1();
        new PlugUpdateChecker().checkUpdate(bundles.getBundle("p1"), events);
        // With 1.0 both installed and served, the checker reports code 12.
        Wait.until(() -> events.has("update failed 12 version is up-to-date"));

        server.addPlug("p1", "Plug One", "1.2", plugJar("p1", "Plug One", "1.2"));
        new PlugUpdateChecker().checkUpdate(bundles.getBundle("p1"), events);
        // Once 1.2 is served, the same check installs it and names the served version.
        Wait.until(() -> events.has("updated 1.2 for 1.2"));
    }

    @Test
    public void aVersionThatCannotBeComparedReportsCode10AndInstallsNothing() {
        PlugUpdateChecker checker = new PlugUpdateChecker();
        // The replacement installer logs a line if it is reached, so the single-entry assertion
        // below shows no install started.
        checker.installHelper = new PlugInstaller() {
            @Override
            public void install(PlugInfo plugInfo, InstallProperties properties, OnInstallListener listener) {
                events.log.add("install started");
            }
        };
        // The hand-made Bundle gets null and empty arguments; the callback is expected to report
        // code 10 with the comparison's exception text and start no install.
        new CheckVersionCallback(checker, events, new Bundle("p1", null, new Hashtable<String, String>(), null), new InstallProperties())
                .onSuccess(Collections.singletonList(plugInfo("p1", "1.2")));
        assertEquals(1, events.log.size());
        assertTrue(events.log.get(0).startsWith("update failed 10 java.lang.Exception: compareVersion error:illegal params."));
    }

    @Test
    public void callingAPlugInByUrlGetsItsReplyAlsoAfterInstallingItFirst() throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("q", "1");
        // Installs p1 first, then dispatches the URI; the reply carries the plug-in's name, its
        // version and the params.
        manager.installAndCallPlugin(bundles, plugInfo("p1", "1.0"), new InstallProperties(), "plug://p1/hello", params, events);
        Wait.until(() -> events.has("reply plug://p1/hello [Plug One, 1.0, {q=1}]"));
        assertEquals("installed p1 1.0", events.log.get(0));

        // p2 is not installed, so the call fails with dispatch_exception, already logged when the
        // call returns.
        manager.callPlugin(bundles, "plug://p2/hello", params, events);
        assertTrue(events.has("dispatch_exception"));
    }

    @Test
    public void aFileTheFrameworkCannotInstallReportsTheMappedFailure() throws Exception {
        // Bytes that aren't a jar make the framework install fail: the listener gets code 2, and
        // the report carries FAIL and install_failed.
        server.addPlug("bad", "Bad", "1.0", "not a plug-in".getBytes());
        manager.installPlug(plugInfo("bad", "1.0"), new InstallProperties(), events);
        Wait.until(() -> events.has("install failed 2 plug-in install failed"));
        assertEquals("FAIL", lastReport("status"));
        assertEquals("install_failed", lastReport("error_code"));

        // init with a null BundleContext leaves no framework, which is expected to give code 3.
        PlugManager.getInstance().init(app, null);
        manager.installPlug(plugInfo("p1", "1.0"), new InstallProperties(), events);
        Wait.until(() -> events.has("install failed 3 plug-in framework is not set up, try again"));
    }

    @Test
    public void compareVersionRules() throws Exception {
        PlugUpdateChecker checker = new PlugUpdateChecker();
        // Parts compare as numbers, not as text: 1.10 is newer than 1.9 because 10 > 9.
        assertTrue(checker.compareVersion("1.10", "1.9"));
        assertTrue(checker.compareVersion("1.3", "1.2"));
        // Equal versions are not newer.
        assertFalse(checker.compareVersion("1.2", "1.2"));
        assertFalse(checker.compareVersion("1.2", "1.10"));
        // An extra trailing part makes a version newer: 1.2.1 beats 1.2, but 1.2 doesn't beat
        // 1.2.1.
        assertTrue(checker.compareVersion("1.2.1", "1.2"));
        assertFalse(checker.compareVersion("1.2", "1.2.1"));
        try {
            // A null version throws instead of returning false.
            checker.compareVersion(null, "1.0");
            fail();
        } catch (Exception e) {
            assertEquals("compareVersion error:illegal params.", e.getMessage());
        }
    }
}
