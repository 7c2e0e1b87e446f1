/*
 * Callback contract with a single method, invoked on a dialog's positive click.
 */
package ru.evritia.agitator.ui.home

interface DialogListener {
    fun onPositiveClick()
}
