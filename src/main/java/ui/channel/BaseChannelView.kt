package ui.channel

import app.carfines.action.CarFinesAction
import phonenumber.BillData
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import java.util.ArrayList
import kotlin.Pair
import app.phonenumber.ChannelCategory

interface BaseChannelView {
    fun getNavigationEvents(): Channel<CarFinesAction>
    fun hideProgress()
    fun getUserInfo(): StateFlow<BillData>
    /**
     * Each emission pairs a String with its list of channel categories.
     */
    fun getChannelCategories(): MutableSharedFlow<Pair<String, ArrayList<ChannelCategory>>>
    fun selectTab(position: Int)
}
