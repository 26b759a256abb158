package app.binding

import hp.a_2

/**
 * Extension function to create an [ActionLayout] instance within a view context.
 *
 * This provides a convenient way to instantiate the concrete implementation ([ActionLayoutImpl])
 *
 * @receiver a_2 The view providing the context.
 * @return [ActionLayout] The newly created action layout component.
 */
fun a_2.createActionLayout(): ActionLayout {
    // Instantiates the concrete class using the view's context (this.ctx).
    return ActionLayoutImpl(this.ctx)
}
