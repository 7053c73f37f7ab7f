// Stand-in for Firebase Performance Monitoring's Trace: started when made, and stop writes its
// name and duration to logcat.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

public class Trace {
    private final String name;
    private final long startMillis;

    public Trace(String name) {
        this.name = name;
        this.startMillis = SystemClock.elapsedRealtime();
    }

    public void stop() {
        Log.i("FirebasePerformance", name + " " + (SystemClock.elapsedRealtime() - startMillis) + " ms");
    }
}
