/*
 * Four theme values; the enum holds no other data or behavior.
 */
package ru.evritia.agitator.theme

enum class Theme {
    DARK,
    LIGHT,
    SYSTEM,
    BATTERY_SAVER
}
