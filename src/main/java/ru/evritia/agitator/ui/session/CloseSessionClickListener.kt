/*
 * Handles the close-session click by launching the fragment's suspending closeSession in its
 * lifecycle scope, which is cancelled when that lifecycle ends.
 */
package ru.evritia.agitator.ui.session

import android.view.View

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

class CloseSessionClickListener(private val fragment: CloseSessionFragment) : View.OnClickListener{
    override fun onClick(view: View) {
        fragment.lifecycleScope.launch {
            fragment.closeSession()
        }
    }
}
