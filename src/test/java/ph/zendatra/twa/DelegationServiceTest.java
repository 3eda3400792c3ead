/*
 * Sends one raw binder transaction to the app's DelegationService and checks that the notification
 * it carries is posted under the given tag and id. The parcel is written in the same order the
 * service reads it: tag, then id, then the typed notification.
 */
package ph.zendatra.twa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DelegationServiceTest {
    @Test
    public void notificationFromBrowserIsPosted() throws Exception {
        DelegationService service = Robolectric.setupService(DelegationService.class);
        Parcel data = Parcel.obtain();
        data.writeString("site");
        data.writeInt(7);
        data.writeTypedObject(new Notification.Builder(service, "c").setContentTitle("News").build(), 0);
        // Rewinds the parcel so reading starts at the tag rather than after the notification.
        data.setDataPosition(0);
        service.onBind(new Intent()).transact(1, data, null, 0);
        Notification posted = shadowOf(service.getSystemService(NotificationManager.class)).getNotification("site", 7);
        assertEquals("News", posted.extras.getString(Notification.EXTRA_TITLE));
    }
}
