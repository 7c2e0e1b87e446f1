/*
 * Wraps all survey result items into a single request body.
 */
package ru.evritia.agitator.data.model

data class SurveyResultsRequest (
    val results: List<SurveyResultItem>
)
