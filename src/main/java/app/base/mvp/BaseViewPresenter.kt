/*
 * Declares a presenter base, generic over a view2 PaymentView type, that hands its data manager,
 * scheduler provider and disposable container straight to BasePresenter and also takes on
 * BimeBazaarBaseView for the same type.
 */
package app.base.mvp

import androidx.compose.runtime.internal.StabilityInferred

import app.analytics.SchedulerProvider

import app.datamanager.DataManager

import app.payment.view.BasePresenter

import io.reactivex.disposables.CompositeDisposable

@StabilityInferred(parameters = 0)
class BaseViewPresenter<V : app.payment.view2.PaymentView>(dataManager: DataManager,
                           schedulerProvider: SchedulerProvider,
                           compositeDisposable: CompositeDisposable) :
        BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable),
        BimeBazaarBaseView<V>
