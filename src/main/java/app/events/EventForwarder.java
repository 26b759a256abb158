package app.events;

import java.util.HashSet;
import java.util.Set;

import analytics.EventHub;
import reporting.EventReporting;

/**
 * Registers its own listener with eventBus in the constructor. eventNames starts empty, so nothing
 * is forwarded until names are added.
 */
public final class EventForwarder {
  public final EventHub eventBus;
  public final EventReporting.Reporter listener;
  public final FilteredEventListener forwarder;

  public final Set<String> eventNames;

  public EventForwarder(EventHub eventBus, EventReporting.Reporter listener) {
    this.listener = listener;
    this.eventBus = eventBus;
    this.forwarder = new FilteredEventListener(this);
    eventBus.addListener(forwarder);
    this.eventNames = new HashSet<>();
  }

  public static EventReporting.Reporter getListener(EventForwarder eventForwarder) {
    return eventForwarder.listener;
  }
}
