/*
 * Tests PatchManager.patch end to end. Setup writes an old and a new file, builds a bsdiff patch
 * between them with jbsdiff, and fills a MergeInfo with the paths and the expected uppercase MD5s.
 * It also makes binding MergeServeice return the binder of a Robolectric-built instance. Each test
 * starts a merge with a fresh Result, waits through Wait.until for a callback, then checks the
 * reported string and the merged bytes. The cases are a bound service, an in-process merge when
 * binding fails, and four failure messages.
 */
package org.synebex.patch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.zenlavia.libmerge.common.MergeServeice;
import com.zenlavia.libmerge.data.MergeInfo;

import io.sigpipe.jbsdiff.Diff;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PatchManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ComponentName service = new ComponentName(app, MergeServeice.class);
    private byte[] newBytes;
    private MergeInfo info;

    /** Records the merge's outcome. */
    static class Result implements PatchCallback {
        /**
         * Volatile, so a result set on whichever thread delivers the callback is seen by the
         * polling loop in Wait.until.
         */
        volatile String success;
        volatile String failure;

        @Override
        public void onFail(String result) {
            failure = result;
        }

        @Override
        public void onSuccess(String result) {
            success = result;
        }

        boolean done() {
            return success != null || failure != null;
        }
    }

    @Before
    public void makeFilesAndBindTheService() throws Exception {
        byte[] oldBytes = "version one of the plug-in, with some shared text".getBytes();
        newBytes = "version two of the plug-in, with some shared text and more".getBytes();
        ByteArrayOutputStream patch = new ByteArrayOutputStream();
        Diff.diff(oldBytes, newBytes, patch);
        File dir = app.getCacheDir();
        info = new MergeInfo();
        info.setOldFilePath(write(new File(dir, "old.apk"), oldBytes));
        info.setPatchFilePath(write(new File(dir, "patch.bin"), patch.toByteArray()));
        info.setNewFilePath(new File(dir, "new.apk").getPath());
        // The digests are uppercased because SignUtils.verifyMd5 compares case-sensitively against
        // an uppercase digest.
        info.setPatchFileVerifyMd5(SignUtils.md5(new File(info.getPatchFilePath())).toUpperCase());
        // The expected output goes to a separate expected.apk, so new.apk exists only once the
        // merge writes it.
        info.setNewFileVerifyMd5(SignUtils.md5(new File(write(new File(dir, "expected.apk"), newBytes))).toUpperCase());
        // After this, bindService for the MergeServeice component connects to the binder of this
        // created instance, so the bound path runs inside the test process.
        shadowOf(app).setComponentNameAndServiceForBindService(service,
                Robolectric.buildService(MergeServeice.class).create().get().onBind(null));
    }

    private static String write(File file, byte[] bytes) throws Exception {
        Files.write(file.toPath(), bytes);
        return file.getPath();
    }

    private Result patch() {
        Result result = new Result();
        // A new PatchManager and Result per call keep each test's outcome separate. The call
        // returns only after success or failure is set, or fails the test on timeout.
        new PatchManager(app).patch(info, result);
        Wait.until(result::done);
        return result;
    }

    @Test
    public void boundServiceMergesThePatchIntoTheNewFile() throws Exception {
        assertEquals(info.getNewFilePath(), patch().success);
        assertArrayEquals(newBytes, Files.readAllBytes(new File(info.getNewFilePath()).toPath()));
    }

    @Test
    public void mergesInProcessWhenTheServiceCannotBeBound() throws Exception {
        // With binding made to fail, the same success string and merged bytes are still expected.
        shadowOf(app).declareComponentUnbindable(service);
        assertEquals(info.getNewFilePath(), patch().success);
        assertArrayEquals(newBytes, Files.readAllBytes(new File(info.getNewFilePath()).toPath()));
    }

    @Test
    public void patchOrNewFileMd5MismatchBadPatchAndMissingOldFileFail() throws Exception {
        String patchMd5 = info.getPatchFileVerifyMd5();
        info.setPatchFileVerifyMd5("00000000000000000000000000000000");
        // The string must match exactly, including its spelling.
        assertEquals("can ont vpatch file md5", patch().failure);

        // The correct patch digest is restored so that only the merged-file check can fail next.
        info.setPatchFileVerifyMd5(patchMd5);
        info.setNewFileVerifyMd5("00000000000000000000000000000000");
        assertEquals("merged file md5 verify fail", patch().failure);

        // The patch file now holds non-patch bytes, and its md5 is recomputed to match. The digest
        // check passes, so the merge itself fails and its return code 1 appears in the message.
        write(new File(info.getPatchFilePath()), "not a patch".getBytes());
        info.setPatchFileVerifyMd5(SignUtils.md5(new File(info.getPatchFilePath())).toUpperCase());
        assertEquals("merge failed: 1", patch().failure);

        // The patch file is still the invalid one, so getting this message shows the absent old
        // file is reported before any merge is tried.
        info.setOldFilePath(new File(app.getCacheDir(), "absent.apk").getPath());
        assertEquals("local packagesource is null or patch file is null", patch().failure);
    }
}
