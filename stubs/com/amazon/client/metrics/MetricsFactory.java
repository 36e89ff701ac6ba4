// Stand-in of the Fire OS metrics client (part of the WhisperLink host platform, not served): makes
// and records metric events.
package com.amazon.client.metrics;

public interface MetricsFactory {
    MetricEvent createConcurrentMetricEvent(String program, String source);

    void record(MetricEvent event);
}
