/*
 * Receives each measurement event from the bus that CustomEventForwarder registered it on. It
 * drops events whose origin is null or "crash", or whose name fails zzc.zzc. Each remaining event
 * becomes a new Bundle holding name, timestampInMillis and the original params, passed to the
 * connector listener with message type 3.
 */
package app.events;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public final class CustomEventListener implements AppMeasurementSdk.OnEventListener {
  public final CustomEventForwarder tracker;

  public CustomEventListener(CustomEventForwarder tracker) {
    this.tracker = tracker;
  }

  @Override
  public final void onEvent(String origin, String name, Bundle params, long timestamp) {
    // The null test comes first so that equals is never called on a null origin.
    if (origin == null || origin.equals("crash")) {
      return;
    }

    if (!com.google.firebase.analytics.connector.internal.zzc.zzc(name)) {
      return;
    }

    Bundle transitParams = new Bundle();
    transitParams.putString("name", name);
    transitParams.putLong("timestampInMillis", timestamp);
    transitParams.putBundle("params", params);
    CustomEventForwarder.getListener(tracker).onMessageTriggered(3, transitParams);
  }
}
