/**
 * The build's constants, written by hand in the form the Android build generates.
 */
package ir.mimelin.android;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ir.mimelin.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "play";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
