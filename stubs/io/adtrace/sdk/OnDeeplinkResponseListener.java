// Stand-in for the AdTrace analytics SDK (io.adtrace.sdk, not served by any registry): the
// deferred deep-link callback; true lets the SDK open the link.
package io.adtrace.sdk;

import android.net.Uri;

public interface OnDeeplinkResponseListener {
    boolean launchReceivedDeeplink(Uri deeplink);
}
