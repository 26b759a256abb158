/*
 * Declares an asynchronous source of string tokens that can also return its last cached token,
 * possibly null, and accept Callback listeners; Callback declares no methods.
 */
package app.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;

public interface TokenSource {
    @NonNull
    Task<String> getToken();

    void addListener(Callback callback);

    @Nullable
    String getCachedToken();

    interface Callback {
    }
}
