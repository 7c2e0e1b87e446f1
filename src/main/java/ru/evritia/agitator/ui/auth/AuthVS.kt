/*
 * Sealed root of the login screen states that LoginVM publishes and LoginFragment renders.
 */
package ru.evritia.agitator.ui.auth

sealed class AuthVS
