/*
 * Assigns the AppPreferences to the mPreferencesHelper field of an existing ApiServiceClient.
 */
package app.network;

import app.preferences.AppPreferences;

public final class HeaderInterceptorBinder {
    public static void setCallback(ApiServiceClient newInstance, AppPreferences appPreferences) {
        newInstance.mPreferencesHelper = appPreferences;
    }
}
