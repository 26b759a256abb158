package ir.mimelin.android.ui.shop.self

import resource.Resource
import resource.ResourceState

// Drops items whose state is an error.
fun SuccessResultFilter(result: Resource): Boolean = result.state !is ResourceState.Error
