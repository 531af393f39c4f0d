/*
 * Stand-in for JPush's JCommonService (the JPush Android SDK, not served by any registry here):
 * the plain Service that the app subclasses and declares so that the push SDK can bind to it.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
