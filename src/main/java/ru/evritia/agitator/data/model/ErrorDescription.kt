/*
 * Error report tied to a place, optionally naming a question, answer or refusal.
 */
package ru.evritia.agitator.data.model

data class ErrorDescription(
    val place: String,
    val error: String,
    val question: Int?,
    val answer: Int?,
    val refusal: Int?
)
