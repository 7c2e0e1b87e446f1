/*
 * Hides the soft keyboard using the focused view's window token, and does nothing if the activity
 * is null or nothing has focus.
 */
package ru.evritia.agitator.utils

import android.app.Activity
import android.view.inputmethod.InputMethodManager

fun hideKeyboard(act: Activity?) {
    if (act?.currentFocus != null) {
        val inputMethodManager =
            act.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(act.currentFocus!!.windowToken, 0)
    }
}
