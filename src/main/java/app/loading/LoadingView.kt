/*
 * Splitties Ui type for the loading indicator that factories return and holders wrap.
 */
package app.loading

import splitties.views.dsl.core.Ui

interface LoadingView : Ui
