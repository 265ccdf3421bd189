/*
 * Stand-in for Firebase Performance Monitoring, which is not served here: hands out traces that
 * write their name, attributes and duration to the log when stopped. Not the Firebase SDK.
 */
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public Trace newTrace(String name) {
        return new Trace(name);
    }
}
