package app.jaltalia.form

import splitties.views.dsl.core.Ui

/**
 * Exposes only Ui's ctx and root. Build it with createJaltaLiaForm.
 */
interface JaltaLiaFormView : Ui
