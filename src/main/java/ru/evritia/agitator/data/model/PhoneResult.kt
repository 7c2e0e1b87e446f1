/*
 * Response carrying only a success flag for a phone request.
 */
package ru.evritia.agitator.data.model

data class PhoneResult(val ok: Boolean)
