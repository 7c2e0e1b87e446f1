/*
 * Lets the cancel dialog hand a cancel reason back to its host.
 */
package ru.evritia.agitator.ui.survey

interface CancelDialogListener {
  fun onCancelSurvey(reason: String)
}
