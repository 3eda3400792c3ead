// Stand-in for the browser-helper library's service: the browser binds to it and writes a tag,
// an id and a notification, in that order, which it posts as the app's own.
package com.google.androidbrowserhelper.trusted;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

public class DelegationService extends Service {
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
