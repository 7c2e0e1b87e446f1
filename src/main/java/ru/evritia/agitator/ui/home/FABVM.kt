/*
 * Holds a floating action button's visibility flag as LiveData; setFabVisibility writes it on the
 * main thread, and each observer receives the new value.
 */
package ru.evritia.agitator.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class FABVM : ViewModel() {
    private val _fabVisibility: MutableLiveData<Boolean> = MutableLiveData()
    val fabVisibility: LiveData<Boolean>
        get() = _fabVisibility

    fun setFabVisibility(flag: Boolean) {
        _fabVisibility.value = flag
    }
}
