/*
 * Kinds of attachment; Attachment.toEntity stores the constant's name string.
 */
package ru.evritia.agitator.data.model

enum class AttachType{
    video,
    image
}
