package ui.channel

import app.carfines.action.CarFinesAction
import phonenumber.BillData
import fn.f_2
import gn.i0_2
import gn.y_2
import java.util.ArrayList
import kotlin.Pair
import app.phonenumber.ChannelCategory

interface BaseChannelView {
    fun getNavigationEvents(): f_2<CarFinesAction>
    fun hideProgress()
    fun getUserInfo(): i0_2<BillData>
    /**
     * Each emission pairs a String with its list of channel categories.
     */
    fun getChannelCategories(): y_2<Pair<String, ArrayList<ChannelCategory>>>
    fun selectTab(position: Int)
}
