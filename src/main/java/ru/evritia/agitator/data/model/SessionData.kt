/*
 * Builds a survey result from a stored place: it parses the template JSON, walks the answer
 * history in order and makes one question item per history id, keeping only selected answers. The
 * handouts flag, place id and respondent pass through unchanged.
 */
package ru.evritia.agitator.data.model

import ru.evritia.agitator.data.local.entities.PlaceEntity
import ru.evritia.agitator.utils.fromJson

/**
 * Конвертация сохранённого опроса в результат
 *
 * @param entity Место опроса с сохранённым шаблоном и историей ответов
 */
fun calculateResult(entity: PlaceEntity): SurveyResultItem {

    val template = fromJson(entity.template)
    val questions = template.questions
    val history = template.history

    val result = history.map { questionId ->
        val question = questions.findLast { it.id == questionId }
        val answers = question?.answers

        val answerItems = if (question != null && answers != null) {
            answers
                .filter { it.selected }
                .map {
                    // Text is kept only for manually entered answers; otherwise null.
                    AnswerItem(
                        it.id,
                        if (it.is_entered_manually == true) it.text else null
                    )
                }
        } else emptyList()

        QuestionItem(
            questionId,
            answerItems
        )
    }

    return SurveyResultItem(
        is_handouts_distributed = entity.is_handouts_distributed,
        place = entity.placeId,
        respondent = entity.respondent,
        result
    )
}
