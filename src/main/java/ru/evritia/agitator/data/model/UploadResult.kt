/*
 * Carries only the success flag reported for an upload.
 */
package ru.evritia.agitator.data.model

data class UploadResult(
    val ok: Boolean
)
