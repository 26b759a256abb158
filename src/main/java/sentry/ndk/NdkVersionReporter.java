package sentry.ndk;

import sdk.SdkDescriptor;

public final class NdkVersionReporter {
  /**
   * A null descriptor is ignored. Each other call adds the package name and version again.
   */
  public static void reportVersion(SdkDescriptor descriptor) {
    if (descriptor == null) {
      return;
    }
    descriptor.addPackage("maven:io.sentry:sentry-android-ndk", "6.1.4");
  }
}
