package ru.evritia.agitator.data.model

import ru.evritia.agitator.data.local.entities.RefusalEntity

/**
 * Причина отказа из данных сессии; color без "#", например "E53935"
 */
data class Refusal(
    val id: Int,
    val name: String,
    val color: String
) {
    /**
     * Copies the fields as they are, so color stays without "#".
     */
    fun toEntity(): RefusalEntity = RefusalEntity(id, name, color)
}
