package ir.mimelin.android.home

import ir.mimelin.android.R
import ir.mimelin.android.StandInRunner
import ir.mimelin.android.StartApp
import ir.mimelin.android.ui.income.self.view.IncomeFragment
import ir.mimelin.android.ui.information.InformationActivity
import ir.mimelin.android.ui.main.sections.profile.ProfileFragment
import ir.mimelin.android.ui.main.sections.showcase.main.MainShowcaseFragment
import ir.mimelin.android.ui.messaging.channel.ChannelFragment
import ir.mimelin.android.ui.policeInquiryServices.view.CarServicesActivity
import ir.mimelin.android.ui.shop.splash.ShopSplashActivity
import ir.mimelin.android.ui.vitrin.bill.self.view.BillActivity
import ir.mimelin.android.ui.vitrin.cards.CardToCardActivity
import ir.mimelin.android.ui.vitrin.flight.self.PlaneTicketActivity
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.BimeBazaarActivity
import ir.mimelin.android.ui.vitrin.phone.internet.packages.view.InternetPackageActivity
import ir.mimelin.android.ui.vitrin.phone.mobile.MobileChargeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** The signed-in main screen: its bottom tabs and the home grid's tiles. */
@RunWith(StandInRunner::class)
class HomeTest {

    @Test
    fun bottomTabsSwitchTheContent() {
        val main = StartApp.signedIn()
        assertEquals(IncomeFragment::class.java, StartApp.openTab(main, R.id.nav_income).javaClass)
        assertEquals(ChannelFragment::class.java, StartApp.openTab(main, R.id.nav_channels).javaClass)
        assertEquals(ProfileFragment::class.java, StartApp.openTab(main, R.id.nav_profile).javaClass)
        assertEquals(MainShowcaseFragment::class.java, StartApp.openTab(main, R.id.nav_home).javaClass)
    }

    @Test
    fun eachTileOpensItsService() {
        val main = StartApp.signedIn()
        mapOf(
            R.string.home_ph_letf_8 to MobileChargeActivity::class.java,
            R.string.home_ph_letf_6 to InternetPackageActivity::class.java,
            R.string.home_ph_letf_1 to CardToCardActivity::class.java,
            R.string.home_ph_letf_2 to BillActivity::class.java,
            R.string.my_info to InformationActivity::class.java,
            R.string.home_ph_letf_9 to CarServicesActivity::class.java,
            R.string.home_ph_letf_7 to PlaneTicketActivity::class.java,
            R.string.home_ph_letf_3 to BimeBazaarActivity::class.java,
            R.string.home_ph_letf_4 to ShopSplashActivity::class.java,
        ).forEach { (tile, host) -> assertEquals(host, StartApp.openTile(main, tile).javaClass) }
    }
}
