// Stand-in for Firebase Performance Monitoring: a trace is timed locally and written to logcat;
// nothing is sent.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {
    public static Trace startTrace(String name) {
        return new Trace(name);
    }
}
