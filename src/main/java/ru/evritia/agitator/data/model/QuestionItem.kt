/*
 * Pairs a question id with its list of answer items.
 */
package ru.evritia.agitator.data.model

data class QuestionItem(
    val questionId: Int,
    val answers: List<AnswerItem>
)
