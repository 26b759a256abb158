/*
 * Tears down the coroutine scope held by ActivityScopeHolder when its owner is destroyed, then
 * runs the stored destroy action and detaches itself.
 */
package com.caldetia.peko

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.cancel
import permissions.ActivityScopeHolder

internal class LifecycleOwnerScopeObserver : LifecycleObserver {

  // True when the owner's activity is being destroyed because of a configuration change
  private val isRotating: Boolean
    get() = if (ActivityScopeHolder.owner is Activity) {
      (ActivityScopeHolder.owner as Activity).isChangingConfigurations
    } else {
      (ActivityScopeHolder.owner as? Fragment)?.activity?.isChangingConfigurations == true
    }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  fun onDestroy() {
    // During a configuration change the cancel call gets ActivityRotatingException as its cause,
    // so that cancellation differs from an ordinary destroy.
    if (isRotating) {
      ActivityScopeHolder.scope.cancel(ActivityRotatingException())
    } else {
      ActivityScopeHolder.scope.cancel()
    }
    ActivityScopeHolder.onDestroyAction.invoke()

    ActivityScopeHolder.owner.lifecycle.removeObserver(this)
  }
}
