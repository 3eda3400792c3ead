/*
 * Starts AppsFlyer attribution when the app process is created. On the first non-organic install
 * with a named campaign, it stores that campaign in shared preferences and relaunches
 * LauncherActivity so the campaign reaches the start URL. The listener's other callbacks only log
 * what they receive.
 */
package ph.zendatra.twa;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.util.Map;

public class Application extends android.app.Application {
    @Override
    public void onCreate() {
        super.onCreate();

        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map conversionData) {
                Log.i("TwaAppsFlyer", "onConversionDataSuccess: " + conversionData.toString());

                // Both values are cast to String. The store-and-relaunch path runs only when
                // af_status is exactly "Non-organic" and campaign is present and not "None".
                String status = (String) conversionData.get("af_status");
                String campaign = (String) conversionData.get("campaign");
                if ("Non-organic".equals(status)) {
                    if (campaign != null && !campaign.equals("None")) {
                        Context ctx = getApplicationContext();
                        // The preferences file name and the "campaign" key match the ones
                        // LauncherActivity reads, so both classes share the stored value.
                        SharedPreferences prefs = ctx.getSharedPreferences(ctx.getPackageName() + "_preferences", Context.MODE_PRIVATE);
                        String savedCampaign = prefs.getString("campaign", null);
                        // Only the first attributed campaign is stored; relaunch so the start URL picks it up
                        if (savedCampaign == null) {
                            prefs.edit().putString("campaign", campaign).apply();
                            Log.i("TwaAppsFlyer", "reload to apply saved campaign " + campaign);
                            Intent launchActivity = new Intent(ctx, LauncherActivity.class);
                            // NEW_TASK is needed because the activity is started from the
                            // application context rather than from an activity.
                            launchActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            ctx.startActivity(launchActivity);
                        }
                    }
                }
            }

            @Override
            public void onConversionDataFail(String s) {
                Log.i("TwaAppsFlyer", s);
            }

            @Override
            public void onAppOpenAttribution(Map attributionData) {
                Log.i("TwaAppsFlyer", attributionData.toString());
            }

            @Override
            public void onAttributionFailure(String s) {
                Log.i("TwaAppsFlyer", s);
            }
        };

        AppsFlyerLib.getInstance().setDebugLog(false);
        // The listener is registered at init, before start begins the session that delivers
        // conversion data to it.
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionListener, this);
        AppsFlyerLib.getInstance().start(this);
    }
}
