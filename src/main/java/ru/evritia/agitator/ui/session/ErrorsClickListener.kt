/*
 * Handles a click on an error's action: a ForbiddenError logs the user out, and any other error
 * type retries closing the session in the fragment's lifecycle scope.
 */
package ru.evritia.agitator.ui.session

import android.view.View

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

import ru.evritia.agitator.data.result.Errors

class ErrorsClickListener(private val fragment: CloseSessionFragment, private val type: Errors)
    : View.OnClickListener{
    override fun onClick(view: View) {
        when (type) {
            is Errors.ForbiddenError -> fragment.logout()
            else -> {
                fragment.lifecycleScope.launch {
                    fragment.closeSession()
                }
            }
        }
    }
}
