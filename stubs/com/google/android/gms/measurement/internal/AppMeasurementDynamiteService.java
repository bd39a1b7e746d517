// Stands in for the measurement library's dynamite service entry point: it holds the analytics runtime it serves.
package com.google.android.gms.measurement.internal;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.AnalyticsRuntime;

public class AppMeasurementDynamiteService extends Service {
    public AnalyticsRuntime runtime;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
