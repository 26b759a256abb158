package app.section.ui

import android.content.Context
import wishlist.ProductType

// Factory function to create SectionHeader instances
fun Context.createSectionHeader(productType: ProductType): SectionHeader =
    SectionHeaderView(this, productType)
