/*
 * Login response: success flag, token, and interviewer and team-leader role flags.
 */
package ru.evritia.agitator.data.model

data class AuthResult(
    val ok: Boolean,
    val token: String,
    val is_interviewer: Boolean,
    val is_team_leader: Boolean,
)
