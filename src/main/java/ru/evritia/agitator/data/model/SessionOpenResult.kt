package ru.evritia.agitator.data.model

/**
 * Данные открытой сессии
 *
 * @param team_leader Бригадир
 * @param respondent Флаг респондента
 * @param handouts Есть раздатка или нет
 * @param locations Точки опроса
 * @param questions Вопросы опроса
 * @param refusals Причины отказа
 */
data class SessionOpenResult(
    val ok: Boolean,
    val team_leader: UserInfo,
    val respondent: Boolean,
    val handouts: Boolean,
    val locations: List<Location>,
    var questions: List<Question>,
    val refusals: List<Refusal>
)
