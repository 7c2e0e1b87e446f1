/*
 * Checks an entered code through AuthRepository.doAuth on the IO dispatcher, using the phone
 * already stored in AuthPref, and posts AuthVS values to result. A body with ok saves the token
 * and role flags and marks AuthPref authorized before Success; ok false posts an Error with a
 * fixed message.
 */
package ru.evritia.agitator.ui.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.evritia.agitator.data.preferences.AuthPref
import ru.evritia.agitator.data.repositories.AuthRepository

class PasswordVM(private val repository: AuthRepository) : ViewModel() {

    private val _result = MutableLiveData<AuthVS>()

    val result: LiveData<AuthVS>
        get() = _result

    fun doAuth(code: String) {
        // setValue is used throughout, so doAuth must be called on the main thread.
        _result.value = Progress(true)
        viewModelScope.launch(Dispatchers.IO) {
            val res = repository.doAuth(code, AuthPref.phone)
            withContext(Dispatchers.Main) {
                res.handleResult(
                    {
                        if (it.ok) {
                            AuthPref.accessToken = it.token
                            AuthPref.isInterviewer = it.is_interviewer
                            AuthPref.isTeamLeader = it.is_team_leader
                            AuthPref.authorized = true
                            _result.value = Success
                        } else {
                            _result.value = Error("Неверный код")
                        }
                    },
                    { _result.value = Error(it.message) })
                // This follows the outcome on every path, so Progress(false) is the last value
                // observers get after Success or Error.
                _result.value = Progress(false)
            }
        }
    }
}
