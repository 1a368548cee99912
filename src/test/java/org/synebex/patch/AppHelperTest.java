/*
 * Checks AppHelper's permission flow and its manifest metadata lookup under Robolectric.
 * Permissions granted up front are expected to be reported as granted at once, with only the rest
 * requested from the activity. Answers are then dispatched by index. Channel, app id and token
 * come from the test manifest, and a missing key throws VerifyException.
 */
package org.synebex.patch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppHelperTest {

    /** Records granted and denied permissions in order. */
    static class Answers implements PermissionCallback {
        final List<String> log = new ArrayList<String>();

        @Override
        public void onGranted(String permission) {
            log.add("+" + permission);
        }

        @Override
        public void onDenied(String permission) {
            log.add("-" + permission);
        }
    }

    @Test
    public void permissionsAlreadyGrantedAreToldAndOnlyTheRestRequestedAndAnswersDispatchedByIndex() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Granted before the request, so AppHelper reports them without asking.
        shadowOf(activity.getApplication()).grantPermissions("android.permission.ACCESS_NETWORK_STATE", "android.permission.ACCESS_WIFI_STATE");
        Answers answers = new Answers();
        AppHelper.requestPermissions(activity, answers);
        assertEquals(List.of("+android.permission.ACCESS_NETWORK_STATE", "+android.permission.ACCESS_WIFI_STATE"), answers.log);
        assertArrayEquals(new String[]{"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_FINE_LOCATION"}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        answers.log.clear();
        // Results are matched to names by index, 0 meaning granted and -1 denied, so a is logged
        // as +a and b as -b.
        AppHelper.dispatchPermissionResult(activity, 1, new String[]{"a", "b"}, new int[]{0, -1}, answers);
        assertEquals(List.of("+a", "-b"), answers.log);
    }

    @Test
    public void metaDataComesFromTheManifestAndAMissingKeyIsAnError() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("default", AppHelper.getChannel(context));
        assertEquals("YOUR_ZENLAVIA_APP_ID", PlugUtils.getAppId(context));
        // This key gives null, while zenlavia_missing below throws.
        assertNull(AppHelper.getMetaData(context, "zenlavia_containerid"));
        // The token is the Base64 of the SHA-1 of the id followed by the app key; for id "id" that
        // is the text idYOUR_ZENLAVIA_APP_KEY.
        assertEquals(AppHelper.toBase64(AppHelper.sha1("id" + "YOUR_ZENLAVIA_APP_KEY")), PlugUtils.getTokenFor(context, "id"));
        try {
            AppHelper.getMetaData(context, "zenlavia_missing");
            fail();
        } catch (VerifyException e) {
            // The message joins the key and the text with no space between them.
            assertEquals("zenlavia_missingcan not be null, please set in manifest", e.getMessage());
        }
    }
}
