// Stands in for the measurement library's dynamite service entry point: it holds the analytics runtime it serves.
package com.google.android.gms.measurement.internal;

import unnamed.AnalyticsRuntime;

public class AppMeasurementDynamiteService {
    public AnalyticsRuntime d;
}
