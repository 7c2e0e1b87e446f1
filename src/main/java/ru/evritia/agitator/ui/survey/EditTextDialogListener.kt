/*
 * Receives EditTextDialog results: confirmed text with its Answer, or a cancel.
 */
package ru.evritia.agitator.ui.survey

import ru.evritia.agitator.data.model.Answer

interface EditTextDialogListener {

    fun onPositiveClick(value: String, item: Answer)

    fun onNegativeClick()

}
