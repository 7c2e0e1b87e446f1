package ru.evritia.agitator.data.model

/**
 * Сведения об ответах на вопросы шаблона по месту опроса
 * @param is_handouts_distributed Была ли выдана раздатка
 * @param respondent Сведения о респонденте
 * @param place Идентификатор места опроса
 * @param result Ответы на вопросы
 */
data class SurveyResultItem(
    val is_handouts_distributed: Boolean,
    val place: String,
    val respondent: UserInfo? = null,
    val result: List<QuestionItem>
)
