package app.binding

import splitties.views.dsl.core.Ui

/**
 * Extension function to create an [ActionLayout] instance within a view context.
 *
 * This provides a convenient way to instantiate the concrete implementation ([ActionLayoutImpl])
 *
 * @receiver Ui The view providing the context.
 * @return [ActionLayout] The newly created action layout component.
 */
fun Ui.createActionLayout(): ActionLayout {
    // Instantiates the concrete class using the view's context (this.ctx).
    return ActionLayoutImpl(this.ctx)
}
