package app.analytics

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The Rx schedulers that presenters subscribe and observe on. Open so that a test can hand in
 * immediate schedulers.
 */
open class SchedulerProvider {

    open fun io(): Scheduler = Schedulers.io()

    open fun ui(): Scheduler = AndroidSchedulers.mainThread()
}
