package com.caldetia.peko

import kotlinx.coroutines.CancellationException

/** Ends a permission wait because the screen is being recreated, not closed. */
class ActivityRotatingException : CancellationException("The activity is rotating")
