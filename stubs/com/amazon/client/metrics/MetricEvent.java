// Stand-in of the Fire OS metrics client (part of the WhisperLink host platform, not served): one
// metric event and its counters.
package com.amazon.client.metrics;

public interface MetricEvent {
    void addCounter(String name, double value);
}
