/*
 * Adds the sentry-android-ndk Maven package and its version to an SdkVersion descriptor, and does
 * nothing when the descriptor is null.
 */
package sentry.ndk;

import io.sentry.protocol.SdkVersion;

public final class NdkVersionReporter {
  public static void reportVersion(SdkVersion descriptor) {
    if (descriptor == null) {
      return;
    }
    descriptor.addPackage("maven:io.sentry:sentry-android-ndk", "6.1.4");
  }
}
