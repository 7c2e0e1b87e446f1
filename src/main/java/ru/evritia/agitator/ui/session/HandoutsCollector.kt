/*
 * Writes each string emitted by the handouts count flow into the handouts TextView, looking the
 * view up again on every emission.
 */
package ru.evritia.agitator.ui.session

import android.widget.TextView

import kotlinx.coroutines.flow.FlowCollector

import ru.evritia.agitator.R

class HandoutsCollector(private val fragment: CloseSessionFragment) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val view = fragment.requireView().findViewById<TextView>(R.id.handouts)
        view.text = value
    }
}
