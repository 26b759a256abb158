/*
 * Builds the address screen in code as a vertical LinearLayout. It holds a toolbar, a zero-height
 * button and a weighted FragmentContainerView that takes the remaining height. A NavHostFragment
 * built from a navigation graph resource and the given bundle is placed in that container through
 * the activity's support FragmentManager once the container has been posted. When hasAddress is
 * true, the toolbar gets a menu icon whose click opens a delete-confirm dialog naming the bundle's
 * address, with onDeleteAddress as its delete action.
 */
package app.shop.address

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import ir.mimelin.android.data.model.api.shop.address.Address
import styling.styled
import app.binding.ToolbarView
import widgets.createButton
import widgets.createDeleteConfirmDialog
import widgets.createToolbar
import splitties.views.dsl.core.wrapCtxIfNeeded

class AddressFragmentHost(
    override val ctx: Context,
    val bundle: Bundle,
    val hasAddress: Boolean,
    val onDeleteAddress: () -> Unit
) : AddressView {
    
    /**
     * menuIcon is null without an address, so no delete entry appears. The address is read from
     * the bundle under the key address at click time, and a missing address gives an empty item
     * name.
     */
    private val binding: ToolbarView = createToolbar(
        title = 2131953333,
        menuIcon = if (hasAddress) 2131231419 else null,
        onMenuClick = {
            val address = bundle.getParcelable<Address>("address")
            createDeleteConfirmDialog(
                ctx = ctx,
                title = "آدرس",
                itemName = address?.title ?: "",
                onDelete = onDeleteAddress
            ).show()
        }
    )
    
    private val container = FragmentContainerView(ctx).apply {
        id = View.generateViewId()
    }
    
    /**
     * The bundle also serves as the start destination's arguments; the fragment is only attached
     * later, by attachNavHost.
     */
    val navHost = NavHostFragment.create(2131755008, bundle)
    
    override val root: LinearLayout = LinearLayout(ctx.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        orientation = LinearLayout.VERTICAL
        styled(2131099779)
        layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        
        addView(binding.root, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        // An empty View given WRAP_CONTENT would take all the height left, so it gets none.
        addView(createButton(), LinearLayout.LayoutParams(MATCH_PARENT, 0))
        // Weight 1 lets the container grow into whatever height the toolbar leaves.
        addView(container, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply { weight = 1f })
        
        // The fragment can only be attached after the container is part of the layout
        container.post { attachNavHost() }
    }
    
    /**
     * Requires ctx to be an AppCompatActivity, since the cast throws ClassCastException otherwise.
     * Making the nav host the primary navigation fragment lets it handle system back.
     */
    private fun attachNavHost() {
        (ctx as AppCompatActivity).supportFragmentManager.beginTransaction()
            .replace(container.id, navHost)
            .setPrimaryNavigationFragment(navHost)
            .commit()
    }
    
    override fun setTitle(title: String) = binding.setTitle(title)
}
