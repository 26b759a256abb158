/*
 * Two singleton states mark a button as enabled or disabled.
 */
package app.contact.select

interface ButtonState {
    object EnabledState : ButtonState
    object DisabledState : ButtonState
}
