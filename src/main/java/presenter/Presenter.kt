package presenter

/**
 * A screen's presenter contract, as the splash screen uses it: attached in onCreate, detached in
 * onDestroy and told when the splash animation has ended.
 */
interface Presenter<V> {
    fun attachView(view: V)

    fun detachView()

    fun onAnimationFinished()
}
