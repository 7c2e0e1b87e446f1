/*
 * A view state carrying a message; inside this package it takes precedence over kotlin.Error.
 */
package ru.evritia.agitator.ui.auth

data class Error(val message: String) : AuthVS()
