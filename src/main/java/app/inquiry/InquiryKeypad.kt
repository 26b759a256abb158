/*
 * Marker interface for the plate inquiry keypad UI; it adds nothing to Ui.
 */
package app.inquiry

import splitties.views.dsl.core.Ui

interface InquiryKeypad : Ui
