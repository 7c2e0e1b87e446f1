/*
 * Shows each string from the refusal count flow in the refusals TextView; requireView throws if
 * the fragment's view is gone.
 */
package ru.evritia.agitator.ui.session

import android.widget.TextView

import kotlinx.coroutines.flow.FlowCollector

import ru.evritia.agitator.R

class RefusalsCollector(private val fragment: CloseSessionFragment) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val view = fragment.requireView().findViewById<TextView>(R.id.refusals)
        view.text = value
    }
}
