// Stand-in for the AdTrace analytics SDK (io.adtrace.sdk, not served by any registry): an event
// token with its parameters.
package io.adtrace.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdTraceEvent {
    final String eventToken;
    final Map<String, String> eventParameters = new LinkedHashMap<>();

    public AdTraceEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void addEventParameter(String key, String value) {
        eventParameters.put(key, value);
    }
}
