/*
 * Builds a SpacerView on this context, exposed as HeightView.
 */
package app.ui.spacer

import android.content.Context

fun Context.createSpacerView() : HeightView = SpacerView(this)
