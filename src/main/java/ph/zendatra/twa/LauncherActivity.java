/*
 * Builds the Trusted Web Activity start URL from the default launch URL. It drops any
 * "s5-app-download" path segment and appends twa, packageId, channel and appsflyer_id query
 * parameters. A campaign given in the URL's aff parameter is saved; otherwise a previously saved
 * campaign, such as one written by Application's conversion listener, is appended as aff. onCreate
 * then sets the screen orientation by SDK level.
 */
package ph.zendatra.twa;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;

import java.util.List;

public class LauncherActivity extends com.google.androidbrowserhelper.trusted.LauncherActivity {
    
    @Override
    protected Uri getLaunchingUrl() {
        Uri launchUri = super.getLaunchingUrl();

        Context ctx = getApplicationContext();
        String packageId = ctx.getPackageName();

        // Strip the "s5-app-download" segment from the launch path
        List<String> segments = launchUri.getPathSegments();
        if (segments.contains("s5-app-download")) {
            // Clearing the path and re-appending the other segments keeps their order and the
            // query. For example, /s5-app-download/games becomes /games. Every matching segment is
            // removed, not only the first.
            Uri.Builder builder = launchUri.buildUpon().path("");
            for (String segment: segments) {
                if (!segment.equals("s5-app-download"))
                    builder.appendPath(segment);
            }
            launchUri = builder.build();
        }

        String appsFlyerId = AppsFlyerLib.getInstance().getAppsFlyerUID(this);

        // appendQueryParameter adds rather than replaces, so a launch URL that already has any of
        // these keys ends up with both copies.
        Uri.Builder uriBuilder = launchUri.buildUpon().appendQueryParameter("twa", "1")
                .appendQueryParameter("packageId", packageId)
                .appendQueryParameter("channel", "cms")
                .appendQueryParameter("appsflyer_id", appsFlyerId);

        SharedPreferences prefs = ctx.getSharedPreferences(packageId + "_preferences", MODE_PRIVATE);

        String campaign = prefs.getString("campaign", null);

        String queryCampaign = launchUri.getQueryParameter("aff");

        Log.i("TwaAppsFlyer", "getLaunchingUrl - campaign: " + campaign);
        Log.i("TwaAppsFlyer", "getLaunchingUrl - campaign from url: " + queryCampaign);

        // If the URL has aff, it stays in the query and overwrites the saved campaign, unlike the
        // first-only rule in Application. If it lacks aff, a saved campaign is appended. If
        // neither exists, no aff is added.
        if (queryCampaign == null) {
            if (campaign != null) {
                uriBuilder.appendQueryParameter("aff", campaign);
            }
        } else {
            prefs.edit().putString("campaign", queryCampaign).apply();
        }

        Uri startUrl = uriBuilder.build();
        Log.i("TwaAppsFlyer", "start_url: " + startUrl.toString());
        return startUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            
        // Only SDK levels above O get user portrait; O itself and older ones get UNSPECIFIED.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }
}
