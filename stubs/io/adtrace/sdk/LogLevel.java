// Stand-in for the AdTrace analytics SDK (io.adtrace.sdk, not served by any registry): log levels.
package io.adtrace.sdk;

public enum LogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, SUPRESS
}
