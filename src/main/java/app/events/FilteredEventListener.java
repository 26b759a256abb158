package app.events;

import android.os.Bundle;

import analytics.EventHub;

public final class FilteredEventListener implements EventHub.Listener {
  public final EventForwarder filter;

  public FilteredEventListener(EventForwarder filter) {
    this.filter = filter;
  }

  @Override
  public final void onEvent(String origin, String name, Bundle params, long timestamp) {
    // Only names held in the forwarder's eventNames set pass. Others are dropped, and matches are
    // reported with code 2.
    if (!filter.eventNames.contains(name)) {
      return;
    }

    Bundle transitParams = new Bundle();
    transitParams.putString("events", EventNameFilter.encodeEvents(name));
    EventForwarder.getListener(filter).report(2, transitParams);
  }
}
