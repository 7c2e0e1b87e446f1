/*
 * Four failure kinds, each with a default Russian message a caller may override.
 */
package ru.evritia.agitator.data.result

/**
 * Subclasses override the open message, so data-class equality and toString include it.
 */
sealed class Errors(open val message: String) {
    data class OtherError(override val message: String = "Ошибка соединения с сервером") : Errors(message)
    data class UnauthorizedError(override val message: String = "Требуется авторизация") : Errors(message)
    data class ForbiddenError(override val message: String = "Доступ запрещён") : Errors(message)
    data class DBError(override val message: String = "Ошибка базы данных") : Errors(message)
}
