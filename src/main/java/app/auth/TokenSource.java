package app.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import async.Deferred;

public interface TokenSource {
    @NonNull
    Deferred<String> getToken();

    void addListener(Callback callback);

    /**
     * Nullable, unlike getToken, so callers must handle a missing cached token.
     */
    @Nullable
    String getCachedToken();

    interface Callback {
    }
}
