/*
 * Maps one attachment to an AttachmentEntity under an id the caller supplies.
 */
package ru.evritia.agitator.data.model

import ru.evritia.agitator.data.local.entities.AttachmentEntity

data class Attachment(
    val description: String?,
    val title: String,
    val url: String,
    val type: AttachType
){
    fun toEntity(id: Int): AttachmentEntity{
        // A null description becomes an empty string, and type is stored by name, for example
        // image.
        return AttachmentEntity(id, description ?: "", title, url, type.name)
    }
}
