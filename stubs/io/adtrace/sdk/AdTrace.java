// Stand-in for the AdTrace analytics SDK (io.adtrace.sdk, not served by any registry). It keeps the
// config and the session state that the app hands it, and sends nothing anywhere.
package io.adtrace.sdk;

import java.util.ArrayList;
import java.util.List;

public class AdTrace {
    private static AdTraceConfig config;
    private static boolean resumed;
    private static final List<AdTraceEvent> trackedEvents = new ArrayList<>();

    private AdTrace() {
    }

    public static synchronized void onCreate(AdTraceConfig adTraceConfig) {
        config = adTraceConfig;
    }

    public static synchronized void onResume() {
        resumed = true;
    }

    public static synchronized void onPause() {
        resumed = false;
    }

    // Kept in memory only; nothing leaves the device.
    public static synchronized void trackEvent(AdTraceEvent event) {
        if (config == null || event == null) return;
        trackedEvents.add(event);
    }
}
