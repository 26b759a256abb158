/*
 * Forwards only events whose name is in the eventNames set of its EventForwarder, as message type
 * 2 to that forwarder's connector listener.
 */
package app.events;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public final class FilteredEventListener implements AppMeasurementSdk.OnEventListener {
  public final EventForwarder filter;

  public FilteredEventListener(EventForwarder filter) {
    this.filter = filter;
  }

  @Override
  public final void onEvent(String origin, String name, Bundle params, long timestamp) {
    if (!filter.eventNames.contains(name)) {
      return;
    }

    Bundle transitParams = new Bundle();
    // Unlike CustomEventListener, it sends only the result of zzhc.zza(name) under the key events,
    // without params or timestamp.
    transitParams.putString("events", com.google.android.gms.measurement.internal.zzhc.zza(name));
    EventForwarder.getListener(filter).onMessageTriggered(2, transitParams);
  }
}
