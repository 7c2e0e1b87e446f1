/*
 * Holds a send response: the ok flag and error descriptions.
 */
package ru.evritia.agitator.data.model

data class SentDataResponse(
    val ok: Boolean,
    val errors: List<ErrorDescription>
)
