/*
 * Hosts runtime permission requests in an activity that ignores touches and reports each outcome
 * through a channel owned by PekoViewModel. A caller stores a CompletableDeferred with
 * setPendingCallback before the activity starts, and onPostCreate completes it with this activity.
 * The caller can then call requestPermissions and read resultFlow. onRequestPermissionsResult
 * sorts the grants and sends one PermissionResult, while finish closes the channel and drops the
 * pending callback.
 */
package com.caldetia.peko

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.WindowManager
import androidx.core.app.ActivityCompat
import androidx.core.content.PermissionChecker
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.Channel
import permissions.PekoViewModel
import permissions.PermissionResult
import permissions.PermissionResultListener

internal class PekoActivity : FragmentActivity(), PermissionResultListener {

  private lateinit var viewModel: PekoViewModel

  override val resultFlow: Channel<PermissionResult>
    get() = viewModel.channel

  override fun finish() {
    super.finish()
    viewModel.channel.close()
    PekoActivity.pendingCallback = null
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // This window does not take touch events
    window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    viewModel = ViewModelProvider(this).get(PekoViewModel::class.java)
  }

  override fun onPostCreate(savedInstanceState: Bundle?) {
    super.onPostCreate(savedInstanceState)

    // The callback is cleared after completing, so an activity created later does not hand itself
    // to a caller that was already served.
    PekoActivity.pendingCallback?.complete(this)
    PekoActivity.pendingCallback = null
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)

    // 931 matches the code used in requestPermissions below, and any other code is only passed to
    // super.
    if (requestCode == 931) {
      val granted = mutableListOf<String>()
      val denied = mutableListOf<String>()

      for (i in permissions.indices) {
        val permissionName = permissions[i]

        // Grant codes that match neither branch leave the permission out of both lists.
        when (grantResults[i]) {
          PermissionChecker.PERMISSION_DENIED_APP_OP, PackageManager.PERMISSION_DENIED -> {
            denied.add(permissionName)
          }
          PackageManager.PERMISSION_GRANTED -> granted.add(permissionName)
        }
      }

      val shouldShowRational = denied.any {
        ActivityCompat.shouldShowRequestPermissionRationale(this, it)
      }

      // For example, CAMERA denied with no rationale to show gives Permanent([CAMERA]). If any
      // denied permission still wants a rationale, ShowRationale wins.
      val permanentDenial = denied.isNotEmpty() && !shouldShowRational

      // Results that arrive after finish has closed the channel are dropped rather than sent.
      if (!viewModel.channel.isClosedForSend) {
        viewModel.channel.trySend(
          when {
            // An empty array, as for an interrupted request, counts as denied.
            permissions.isEmpty() -> PermissionResult.Denied.Other(denied)
            denied.isEmpty() -> PermissionResult.GrantedPermissions(granted)
            shouldShowRational -> PermissionResult.Denied.ShowRationale(denied)
            permanentDenial -> PermissionResult.Denied.Permanent(denied)
            else -> PermissionResult.Denied.Other(denied)
          }
        )
        return
      }
    }
  }

  override fun requestPermissions(permissions: Array<String>) {
    ActivityCompat.requestPermissions(
        this, permissions,
        931
    )
  }

  companion object {

    private var pendingCallback: CompletableDeferred<PermissionResultListener>? = null

    fun setPendingCallback(callback: CompletableDeferred<PermissionResultListener>?) {
      this.pendingCallback = callback
    }
  }
}
