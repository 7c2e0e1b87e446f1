package ru.evritia.agitator.ui.session

suspend fun observeCounts(fragment: CloseSessionFragment) {
    // Visibility is checked only once, before any collection starts.
    if(!fragment.isVisible) return
    val vm = fragment.model
    // The counters are collected one after another, each flow to its end
    vm.finishedPlacesCount().collect(FinishedCollector(fragment))
    // A counter flow that never completes keeps every later counter from being collected.
    vm.refusalCount().collect(RefusalsCollector(fragment))
    vm.handoutsCount().collect(HandoutsCollector(fragment))
    vm.respondentCount().collect(RespondentCollector(fragment))
}
