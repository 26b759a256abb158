/*
 * Reapplies fixed expanded and collapsed title text appearances after every configuration change,
 * once the parent class has handled the change.
 */
package com.google.android.material.appbar

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import com.google.android.material.R

@PublishedApi
internal class ConfigChangesHandlingCollapsingToolbarLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : CollapsingToolbarLayout(context, attrs, defStyleAttr) {

  @SuppressLint("RestrictedApi")
  override fun onConfigurationChanged(newConfig: Configuration) {
    // Because this runs before the styles are set, the fixed styles are applied last and replace
    // any appearance given through attributes or setters.
    super.onConfigurationChanged(newConfig)
    // Reapply the title text appearances after the configuration changed
    collapsingTextHelper.setExpandedTextAppearance(R.style.TextAppearance_Design_CollapsingToolbar_Expanded)
    collapsingTextHelper.setCollapsedTextAppearance(androidx.appcompat.R.style.TextAppearance_AppCompat_Widget_ActionBar_Title)
  }
}
