package channel;

/**
 * The view-model key the DI container lists for ChannelViewModel: its class name, which is also its key
 * in the container's view-model map.
 */
public final class ChannelViewModelKey {
  public static String provide() {
    return "ir.mimelin.android.ui.messaging.channel.self.ChannelViewModel";
  }
}
