// Stand-in for the JPush push SDK (not served by any registry here): the service the app subclasses and declares.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The stand-in keeps no push connection, so this service does no work: it cannot be bound and
 * stops itself when started.
 */
public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
