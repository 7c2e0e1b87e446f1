/*
 * Login payload; its identity default is read from AuthPref each time one is constructed.
 */
package ru.evritia.agitator.data.model

import ru.evritia.agitator.data.preferences.AuthPref

data class AuthRequest(
    val phone: String,
    val password: String,
    val provider: String = "fcm",
    val identity: String = AuthPref.identity
)
