/*
 * These are the survey list's callbacks for answer taps and question paging; SurveyFragment
 * implements them for SurveyController.
 */
package ru.evritia.agitator.ui.survey

import ru.evritia.agitator.data.model.Answer
import ru.evritia.agitator.data.model.Question

interface SurveyListener {
    fun onSingleClick(item: Answer)
    fun onMultiClick(item: Answer)
    fun onNextClick(currentQuestion: Question)
    fun onPrevClick()
}
