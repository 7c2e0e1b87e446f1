package ru.evritia.agitator.data.local.entities

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Attachments are stored under their task's id.
 */
data class TaskWithAttachments(
    @Embedded
    val task: TaskEntity,

    @Relation(
        parentColumn = "id",
        entityColumn = "id"
    )
    val attachments: List<AttachmentEntity>
)
