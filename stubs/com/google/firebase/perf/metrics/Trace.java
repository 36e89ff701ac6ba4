// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which is not served.
// Only the members the app calls. A trace keeps its name and attributes, and reports nowhere.
package com.google.firebase.perf.metrics;

import java.util.HashMap;
import java.util.Map;

public class Trace {

    private final String name;
    private final Map<String, String> attributes = new HashMap<>();

    public Trace(String name) {
        this.name = name;
    }

    public void putAttribute(String attribute, String value) {
        // Every attribute is stored here; Firebase Performance keeps at most five per trace.
        attributes.put(attribute, value);
    }

    public void start() {
        // nothing is measured
    }

    public void stop() {
        // nothing is reported
    }
}
