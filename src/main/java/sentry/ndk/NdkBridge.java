/*
 * Declares calls that set a context entry from four strings, add a module described by six
 * strings, and flush.
 */
package sentry.ndk;

public interface NdkBridge {

    void setContext(String signal, String tag, String value, String group);

    void addModule(String imageAddr, String imageSize, String path, String version, String hasDebugImages, String codeId);

    void flush();
}
