package ru.evritia.agitator.data.model

import ru.evritia.agitator.data.preferences.AuthPref

/**
 * Same defaults as AuthRequest: the identity held in AuthPref and provider "fcm".
 */
data class ReplaceTokenRequest(
    val identity: String = AuthPref.identity,
    val provider: String = "fcm"
)
