/*
 * Subscribes a CustomEventListener to an AppMeasurementSdk when constructed, and keeps the
 * connector listener. CustomEventListener reaches that listener through the static getListener to
 * pass events on.
 */
package app.events;

import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.analytics.connector.AnalyticsConnector;

public final class CustomEventForwarder {
  public final AppMeasurementSdk eventBus;
  public final AnalyticsConnector.AnalyticsConnectorListener listener;
  public final CustomEventListener forwarder;

  public CustomEventForwarder(AppMeasurementSdk eventBus, AnalyticsConnector.AnalyticsConnectorListener listener) {
    this.listener = listener;
    this.eventBus = eventBus;
    // The forwarder gets this object so it can reach listener later. Both fields are assigned
    // before registration on the next line, so an event delivered right away finds them set.
    this.forwarder = new CustomEventListener(this);
    eventBus.registerOnMeasurementEventListener(forwarder);
  }

  public static AnalyticsConnector.AnalyticsConnectorListener getListener(CustomEventForwarder eventForwarder) {
    return eventForwarder.listener;
  }
}
