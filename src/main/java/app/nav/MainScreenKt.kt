/*
 * Creates the main screen for this context, always as a BottomNavLayout.
 */
package app.nav

import android.content.Context

fun Context.createMainScreen(): MainScreen = BottomNavLayout(this)
