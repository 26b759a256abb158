package app.carfines.ui

import splitties.views.dsl.core.Ui

/**
 * The car traffic-fines inquiry form. Build it with CarFinesViewFactory.create.
 */
interface CarFinesContract : Ui
