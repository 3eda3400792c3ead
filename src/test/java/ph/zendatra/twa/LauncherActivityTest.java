/*
 * Starts the app's LauncherActivity with or without a link and inspects the URL it passes to the
 * next activity. With no link, the default address gets fixed tracking parameters plus the
 * AppsFlyer UID. A link loses its download path segment and keeps its own query, and its aff value
 * is saved as the campaign.
 */
package ph.zendatra.twa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import com.appsflyer.AppsFlyerLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    private LauncherActivity activity;

    private Uri launch(String link) {
        Intent intent = link == null ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        activity = Robolectric.buildActivity(LauncherActivity.class, intent).create().get();
        // Throws if create started no activity, because getNextStartedActivity then returns null.
        return shadowOf(activity).getNextStartedActivity().getData();
    }

    @Test
    public void launcherOpensDefaultUrlWithTrackingParameters() {
        Uri url = launch(null);
        String uid = AppsFlyerLib.getInstance().getAppsFlyerUID(activity);
        assertEquals("https://zendatra.ph/?twa=1&packageId=ph.zendatra.twa&channel=cms&appsflyer_id=" + uid, url.toString());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void linksLoseDownloadSegmentAndCarryCampaign() {
        Uri url = launch("https://zendatra.ph/s5-app-download/home/games?aff=a&x=1");
        assertTrue(url.toString().startsWith("https://zendatra.ph/home/games?aff=a&x=1&twa=1"));
        // Exactly one aff value is expected, so the saved campaign must not be added again when
        // the link already carries aff.
        assertEquals(List.of("a"), url.getQueryParameters("aff"));
        assertEquals("a", activity.getSharedPreferences("ph.zendatra.twa_preferences", 0).getString("campaign", null));
        // A later link without aff gets the saved campaign added as its only aff value.
        assertEquals(List.of("a"), launch("https://zendatra.ph/home").getQueryParameters("aff"));
    }
}
