package com.mitetec.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Keeps the location engine listening while it runs; stopping it stops the engine. */
public class LocationUpdateService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new LocationFetcher(this, true);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        LocationFetcher.stop();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
