package ru.evritia.agitator.ui.session

import kotlinx.coroutines.flow.FlowCollector
import ru.evritia.agitator.data.result.Result

/**
 * Once the local data is wiped the app starts over; a failed wipe is shown with a retry.
 */
class ClearDbCollector(private val fragment: CloseSessionFragment) : FlowCollector<Result<Boolean>> {
    override suspend fun emit(value: Result<Boolean>) {
        // Loading changes nothing. Only a final Success or Error does, and Success finishes the
        // activity.
        when (value) {
            is Result.Success -> fragment.toStart()
            is Result.Error -> fragment.showErrors(value)
            is Result.Loading -> {}
        }
    }
}
