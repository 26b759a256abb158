/*
 * Turns a tapped showcase item into navigation. Model items are matched by their title string
 * resource, and each match starts a service activity and records an analytics event. A section
 * item opens its first element. If that element has a title, a loading state is shown first and
 * the element is sent from a coroutine. Element items open directly, and button items start a
 * collector in the fragment's lifecycle scope. Spacer, header, footer, progress and empty items,
 * and any other type, do nothing.
 */
package ir.mimelin.android.ui.main.sections.showcase.main

import android.content.Intent

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

import app.nav.NavDestination2

import app.analytics.EventTracker
import utils.log


import ir.mimelin.android.R
import ir.mimelin.android.ui.information.InformationActivity
import ir.mimelin.android.ui.policeInquiryServices.view.CarServicesActivity
import ir.mimelin.android.ui.shop.splash.ShopSplashActivity
import ir.mimelin.android.ui.vitrin.bill.self.view.BillActivity
import ir.mimelin.android.ui.vitrin.cards.CardToCardActivity
import ir.mimelin.android.ui.vitrin.flight.self.PlaneTicketActivity
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.BimeBazaarActivity
import ir.mimelin.android.ui.vitrin.phone.internet.packages.view.InternetPackageActivity
import ir.mimelin.android.ui.vitrin.phone.mobile.MobileChargeActivity

import showcase.ShowcaseItem

class ShowcaseActionHandler(private val fragment: MainShowcaseFragment) : (ShowcaseItem) -> Unit {
    override fun invoke(item: ShowcaseItem) {
        when (item) {
            is ShowcaseItem.ModelItem -> {
                // The title resource is the only key here, so two models with the same title
                // trigger the same action. A title with no branch is silently ignored.
                when (item.model.titleRes) {
                    R.string.home_ph_letf_9 -> {
                        fragment.startActivity(Intent(fragment.activity, CarServicesActivity::class.java))
                        EventTracker.trackCarService()
                    }
                    R.string.home_ph_letf_8 -> {
                        val intent2 = Intent(fragment.activity, MobileChargeActivity::class.java)
                        EventTracker.trackCharge()
                        fragment.startActivity(intent2)
                    }
                    R.string.home_ph_letf_6 -> {
                        val intent2 = Intent(fragment.activity, InternetPackageActivity::class.java)
                        EventTracker.trackInternetOpen()
                        fragment.startActivity(intent2)
                    }
                    R.string.home_ph_letf_1 -> {
                        val intent2 = Intent(fragment.activity, CardToCardActivity::class.java)
                        // Both extras are passed as strings, and "page" is the string "0", not an
                        // integer.
                        intent2.putExtra("title", fragment.getString(R.string.home_transferring))
                            .putExtra("page", "0")
                        EventTracker.trackMoneyTransfer()
                        fragment.startActivity(intent2)
                    }
                    R.string.my_info -> {
                        val intent2 = Intent(fragment.activity, InformationActivity::class.java)
                        EventTracker.trackMyInfo()
                        fragment.startActivity(intent2)
                    }
                    R.string.home_ph_letf_2 -> {
                        val intent2 = Intent(fragment.activity, BillActivity::class.java)
                        intent2.putExtra("page", "0")
                        EventTracker.trackBill()
                        fragment.startActivity(intent2)
                    }
                    R.string.home_ph_letf_4 -> {
                        EventTracker.trackCharity()
                        // Charity categories load in a coroutine that is not awaited. The splash
                        // activity therefore starts while the loading may still be running.
                        fragment.lifecycleScope.launch { CharityCategoryLoader()() }
                        val intent2 = Intent(fragment.activity, ShopSplashActivity::class.java)
                        // The start destination is passed by its enum name, so the receiving side
                        // must resolve it by that same name.
                        intent2.putExtra("startDestination", NavDestination2.CharityStartDestination.name)
                        fragment.startActivity(intent2)
                    }
                    R.string.home_ph_letf_3 -> {
                        fragment.startActivity(Intent(fragment.activity, BimeBazaarActivity::class.java))
                        EventTracker.trackInsuranceOpen()
                    }
                    R.string.home_ph_letf_7 -> {
                        fragment.startActivity(Intent(fragment.activity, PlaneTicketActivity::class.java))
                        EventTracker.trackAirplaneTicket()
                    }
                    else -> {}
                }
            }
            is ShowcaseItem.SectionItem -> {
                // An empty section yields a null element, and the null is still stored on the
                // fragment.
                val element = if (item.items.isEmpty()) null else item.items.first()
                fragment.setSelectedElement(element)
                log(element.toString())
                // Only a non-null element with a non-empty title goes through the loading path. A
                // null element or an empty title falls through to openElement, which may receive
                // null.
                if (element?.title?.isNotEmpty() == true) {
                    fragment.showLoading()
                    // launchWhenCreated holds the sender until the lifecycle is at least CREATED.
                    // Loading is shown before this point, so it appears even while the send is
                    // pending.
                    fragment.lifecycleScope.launchWhenCreated { ElementSender(fragment, element)() }
                } else fragment.openElement(element)
            }
            is ShowcaseItem.ElementItem -> item.element?.let { fragment.openElement(it) }
            is ShowcaseItem.ButtonItem -> fragment.lifecycleScope.launchWhenCreated { SplashNavigationCollector(item, fragment)(this) }
            is ShowcaseItem.EmptyItem, is ShowcaseItem.SpaceItem, is ShowcaseItem.HeaderItem, is ShowcaseItem.FooterItem, is ShowcaseItem.ProgressItem -> {
            }
            else -> {}
        }
    }
}
