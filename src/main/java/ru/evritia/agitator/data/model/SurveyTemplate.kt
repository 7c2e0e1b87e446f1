/*
 * Pairs a list of survey questions with a list of integers named history.
 */
package ru.evritia.agitator.data.model

data class SurveyTemplate(
        var history: List<Int>,
        var questions: List<Question>
)
