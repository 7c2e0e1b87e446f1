/*
 * Collects the session view model's database-clearing flow into a ClearDbCollector for this
 * fragment.
 */
package ru.evritia.agitator.ui.session

suspend fun clearDb(fragment: CloseSessionFragment) {
    val vm = fragment.modelSession
    vm.clearDB().collect(ClearDbCollector(fragment))
}
