/*
 * Holds one survey question with a history list and status flags; needAdditionalOperation defaults
 * from two SessionPref flags whenever a state is built.
 */
package ru.evritia.agitator.ui.survey

import java.util.LinkedList

import ru.evritia.agitator.data.model.Question
import ru.evritia.agitator.data.preferences.SessionPref

data class QuestionState(
    val question: Question,
    val history: LinkedList<Int> = LinkedList(),
    val stop: Boolean = false,
    val needAdditionalOperation: Boolean = SessionPref.handouts || SessionPref.respondent,
    val canceled: Boolean = false,
    val sending: Boolean = false,
)
