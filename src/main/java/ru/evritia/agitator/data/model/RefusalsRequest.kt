package ru.evritia.agitator.data.model

/**
 * Отказы отправляются тем же запросом results, что и опросы, под ключом refusals
 */
data class RefusalsRequest(
    val refusals: List<RefusalItem> = listOf()
)

/**
 * One refused place: its placeId and the refusalId chosen for it.
 */
data class RefusalItem(
    val place: String,
    val refusal: Int
)
