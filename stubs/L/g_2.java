// Stand-in for the Trusted Web Activity launcher of Google's browser-helper library, which can't
// be had here: it opens the launch URL in the browser with a plain ACTION_VIEW intent.
package L;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

public class g_2 extends Activity {
    protected Uri i() {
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
        startActivity(new Intent(Intent.ACTION_VIEW, i()));
    }
}
