// Stand-in for the delegation service of Google's browser-helper library, which can't be had
// here: the browser binds to it and writes a tag, an id and a notification, in that order, to its
// binder, which posts them as the app's own.
package L;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

public class d_2 extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                String tag = data.readString();
                int id = data.readInt();
                Notification notification = data.readTypedObject(Notification.CREATOR);
                getSystemService(NotificationManager.class).notify(tag, id, notification);
                return true;
            }
        };
    }
}
