/*
 * Works like CustomEventForwarder, except that its FilteredEventListener passes on only events
 * whose name is in eventNames. The forwarder and the listener share that set, so a caller decides
 * what is forwarded by changing the set after construction.
 */
package app.events;

import java.util.HashSet;
import java.util.Set;

import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.analytics.connector.AnalyticsConnector;

public final class EventForwarder {
  public final AppMeasurementSdk eventBus;
  public final AnalyticsConnector.AnalyticsConnectorListener listener;
  public final FilteredEventListener forwarder;

  /**
   * Names checked by FilteredEventListener on every event; a name missing from the set is dropped.
   */
  public final Set<String> eventNames;

  public EventForwarder(AppMeasurementSdk eventBus, AnalyticsConnector.AnalyticsConnectorListener listener) {
    this.listener = listener;
    this.eventBus = eventBus;
    this.forwarder = new FilteredEventListener(this);
    eventBus.registerOnMeasurementEventListener(forwarder);
    // The set starts empty, so no event is forwarded until a caller adds names to it.
    this.eventNames = new HashSet<>();
  }

  public static AnalyticsConnector.AnalyticsConnectorListener getListener(EventForwarder eventForwarder) {
    return eventForwarder.listener;
  }
}
