package ir.mimelin.android.ui.vitrin.moneytransfer.moneyTransferInitiate.view

import android.provider.Settings
import androidx.fragment.app.Fragment

/**
 * The id this device is known by to the bank: Android's id of the device for this app.
 */
fun Fragment.getDeviceId(): String =
    Settings.Secure.getString(requireContext().contentResolver, Settings.Secure.ANDROID_ID) ?: ""
