/*
 * Holds only the ok flag returned in a response body.
 */
package ru.evritia.agitator.data.model

data class ReplaceTokenResult(
    val ok: Boolean
)
