package qa

import io.reactivex.MaybeObserver
import io.reactivex.SingleObserver
import io.reactivex.observers.DisposableMaybeObserver

/**
 * An observer for a raw response that can be subscribed to a Single or a Maybe: the answer goes to
 * onSuccess, a failure to onError, and a Maybe that ends without an answer calls onComplete.
 */
abstract class ResponseObserver<T> : DisposableMaybeObserver<T>(), SingleObserver<T>, MaybeObserver<T> {
    override fun onComplete() {}
}
