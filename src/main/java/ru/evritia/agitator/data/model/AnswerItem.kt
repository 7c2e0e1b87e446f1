/*
 * Pairs an answer id with its text, which may be null.
 */
package ru.evritia.agitator.data.model

data class AnswerItem (
    val id : Int,
    val text : String?
)
