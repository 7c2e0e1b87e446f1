/*
 * A serializable answer option whose text, next, validation and selected can change after
 * construction.
 */
package ru.evritia.agitator.data.model

import java.io.Serializable

data class Answer(
    val id : Int,
    var text: String,
    val is_entered_manually: Boolean? = false,
    val is_exclusive: Boolean? = false,
    var next: Int? = null,
    var validation : KeyboardType?,
    var selected: Boolean = false
) : Serializable
