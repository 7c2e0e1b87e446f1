/*
 * Wraps a single phone number as a request payload.
 */
package ru.evritia.agitator.data.model

data class PhoneRequest(val phone: String)
