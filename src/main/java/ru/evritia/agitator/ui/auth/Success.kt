/*
 * One stateless value posted by PasswordVM when authorization succeeds.
 */
package ru.evritia.agitator.ui.auth

object Success : AuthVS()
