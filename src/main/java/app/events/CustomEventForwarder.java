package app.events;

import analytics.EventHub;
import reporting.EventReporting;

/**
 * Registers its listener in the constructor, so every reportable event from then on is forwarded,
 * with no name set to filter by.
 */
public final class CustomEventForwarder {
  public final EventHub eventBus;
  public final EventReporting.Reporter listener;
  public final CustomEventListener forwarder;

  public CustomEventForwarder(EventHub eventBus, EventReporting.Reporter listener) {
    this.listener = listener;
    this.eventBus = eventBus;
    this.forwarder = new CustomEventListener(this);
    eventBus.addListener(forwarder);
  }

  public static EventReporting.Reporter getListener(CustomEventForwarder eventForwarder) {
    return eventForwarder.listener;
  }
}
