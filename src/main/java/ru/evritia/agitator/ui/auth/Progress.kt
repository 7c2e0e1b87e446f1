package ru.evritia.agitator.ui.auth

/**
 * isActive is true while a request runs; the form is disabled for that time.
 */
data class Progress(val isActive: Boolean) : AuthVS()
