/*
 * Keyboard choice, generic or numeric; Question uses it as its validation.
 */
package ru.evritia.agitator.data.model

enum class KeyboardType {
    generic,
    numeric;
}
