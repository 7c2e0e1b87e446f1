/*
 * Turns a QuestionState into Epoxy rows, one per answer and then a navigation row, sending clicks
 * to the given SurveyListener.
 */
package ru.evritia.agitator.ui.survey

import com.airbnb.epoxy.TypedEpoxyController

class SurveyController(private val listener: SurveyListener) : TypedEpoxyController<QuestionState>() {
    override fun buildModels(state: QuestionState) {
        // Answer rows keep list order and are keyed by answer id.
        state.question.answers.map {
            ItemAnswerModel_()
                .id(it.id)
                .text(it.text)
                .selected(it.selected)
                .listener {
                    // A single allowed answer selects, more than one toggles
                    if (state.question.max_answers == 1)
                        listener.onSingleClick(it)
                    else if (state.question.max_answers > 1)
                        // With max_answers of zero or less, a click calls nothing.
                        listener.onMultiClick(it)
                }
        }.forEach { it.addTo(this) }
        // Next needs at least one selected answer; Prev needs at least two history entries, so a
        // one-entry history disables it.
        ItemNavigationModel_()
            .id("navigation")
            .nextActive(state.question.answers.count { it.selected } != 0)
            .nextListener { listener.onNextClick(state.question) }
            .prevActive(state.history.size > 1)
            .prevListener { listener.onPrevClick() }
            .addTo(this)
    }
}
