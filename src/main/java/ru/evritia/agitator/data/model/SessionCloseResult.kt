/*
 * Holds a session-close response: open and close times, survey and refusal totals.
 */
package ru.evritia.agitator.data.model

data class SessionCloseResult(
    val ok: Boolean,
    val opened_at: Int,
    val closed_at: Int,
    val total_surveys: Int,
    val total_refusals: Int
)
