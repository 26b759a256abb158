/*
 * Fetches elements of the main showcase section, filtered by a query map that asks for the banner
 * type.
 */
package ir.mimelin.android.ui.main.viewmodel

import tb.BannerQuery
import app.analytics.BannerSection
import app.analytics.BannerType

suspend fun MainViewModel.ShowCaseBannerFetch() =dataManager.getElementsBySection(BannerSection.MAINSHOWCASE.section, BannerQuery(type = BannerType.BANNER).toQueryMap())
