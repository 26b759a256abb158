package app.network;

import androidx.annotation.Nullable;

import io.reactivex.observers.DisposableSingleObserver;

/**
 * The Rx base of {@link ObserverWrapper}: its answer may be null, as the backend's answers are
 * typed, so subclasses take {@code onSuccess(T?)}.
 */
public abstract class NullableSingleObserver<T> extends DisposableSingleObserver<T> {

    @Override
    public abstract void onSuccess(@Nullable T t);
}
