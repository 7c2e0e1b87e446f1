package ru.evritia.agitator.data.model

import java.io.Serializable

/**
 * path holds the entered text, the link or the local file path; empty means not filled.
 */
data class ReportItem(
    val id: String,
    var path: String,
    val mime: String,
    val type: ItemType
) : Serializable
