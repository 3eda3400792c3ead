// Stand-in for the browser-helper library's launcher: it opens the URL with ACTION_VIEW.
package com.google.androidbrowserhelper.trusted;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

public class LauncherActivity extends Activity {
    protected Uri getLaunchingUrl() {
        Uri data = getIntent().getData();
        if (data != null) {
            return data;
        }
        try {
            Bundle meta = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA).metaData;
            return Uri.parse(meta.getString("android.support.customtabs.trusted.DEFAULT_URL"));
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens a plain ACTION_VIEW intent here, unlike the library, which launches a Trusted Web
        // Activity in a supporting browser.
        startActivity(new Intent(Intent.ACTION_VIEW, getLaunchingUrl()));
    }
}
