/*
 * Checks under Robolectric that the app's onCreate registers with AppsFlyer and reacts to
 * conversion data. A helper puts a mock behind AppsFlyerLib.getInstance only while onCreate runs,
 * then captures the listener passed to init, so each test drives that listener directly. Results
 * are read back from the campaign preference and from the next activity the application started.
 */
package ph.zendatra.twa;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {
    /**
     * Robolectric gives every test a fresh application, so the campaign key starts absent in these
     * preferences.
     */
    private final Application app = (Application) RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("ph.zendatra.twa_preferences", 0);

    @Test
    public void startHandsListenerAndKeyToAppsFlyer() {
        assertNotNull(start());
    }

    private AppsFlyerConversionListener start() {
        AppsFlyerLib lib = mock(AppsFlyerLib.class);
        // The static mock works only inside this block, so onCreate must run here; the
        // verifications below use the instance mock, which keeps its recorded calls.
        try (MockedStatic<AppsFlyerLib> sdk = mockStatic(AppsFlyerLib.class)) {
            sdk.when(AppsFlyerLib::getInstance).thenReturn(lib);
            app.onCreate();
        }
        ArgumentCaptor<AppsFlyerConversionListener> listener = ArgumentCaptor.forClass(AppsFlyerConversionListener.class);
        // Expects the literal placeholder key and this very application object, since same()
        // checks identity rather than equality.
        verify(lib).init(eq("YOUR_APPSFLYER_DEV_KEY"), listener.capture(), same(app));
        verify(lib).start(app);
        return listener.getValue();
    }

    @Test
    public void nonOrganicCampaignIsSavedAndRelaunches() {
        // A non-organic status with a real campaign name is the one case that both stores the
        // campaign and relaunches LauncherActivity.
        start().onConversionDataSuccess(Map.of("af_status", "Non-organic", "campaign", "summer"));
        assertEquals("summer", prefs.getString("campaign", null));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), started.getComponent().getClassName());
        // The flags must match exactly, so any extra flag on the relaunch intent fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
    }

    @Test
    public void otherConversionDataChangeNothing() {
        AppsFlyerConversionListener listener = start();
        // Organic status, the literal campaign "None" and a missing campaign must each leave the
        // key unset.
        listener.onConversionDataSuccess(Map.of("af_status", "Organic", "campaign", "a"));
        listener.onConversionDataSuccess(Map.of("af_status", "Non-organic", "campaign", "None"));
        listener.onConversionDataSuccess(Map.of("af_status", "Non-organic"));
        assertNull(prefs.getString("campaign", null));
        // Once a campaign is saved, a later non-organic campaign must not overwrite it, so only
        // the first one is kept.
        prefs.edit().putString("campaign", "first").commit();
        listener.onConversionDataSuccess(Map.of("af_status", "Non-organic", "campaign", "a"));
        assertEquals("first", prefs.getString("campaign", null));
        // None of the four callbacks may start an activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
