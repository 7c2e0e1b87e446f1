/*
 * Checks a phone number through AuthRepository and publishes the outcome as AuthVS states on a
 * LiveData. Each check emits Progress(true), then Success or an Error, then Progress(false). On
 * success, the number is first stored in AuthPref.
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
import ru.evritia.agitator.data.result.Errors

class LoginVM(private val repository: AuthRepository) : ViewModel() {

    private val _result = MutableLiveData<AuthVS>()

    val result: LiveData<AuthVS>
        get() = _result

    fun checkPhone(phone: String) {
        // Set synchronously, so checkPhone must be called on the main thread, as the fragment's
        // click handler does.
        _result.value = Progress(true)
        // The repository call runs on the IO dispatcher, and viewModelScope cancels it when the
        // view model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            val res = repository.checkPhone(phone)
            // Results are applied on Main because LiveData setValue is only allowed on the main
            // thread.
            withContext(Dispatchers.Main) {
                res.handleResult(
                    {
                        // A successful call whose ok is false becomes an Error saying the number
                        // is not registered.
                        if (it.ok) {
                            // Stored before Success is posted, so it is already set when the
                            // fragment navigates to the password screen.
                            AuthPref.phone = phone
                            _result.value = Success
                        } else {
                            _result.value = Error("Телефонный номер не зарегистрирован")
                        }
                    },
                    {
                        when (it) {
                            is Errors.OtherError -> _result.value = Error(it.message)
                            is Errors.UnauthorizedError -> _result.value = Error(it.message)
                            else -> _result.value = Error(it.message)
                        }
                    })
                // Posted after either branch; setValue reaches active observers at once, so the
                // fragment re-enables input after handling Success or Error.
                _result.value = Progress(false)
            }
        }

    }

}
