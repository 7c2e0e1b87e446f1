/*
 * Holds the views of a task card row: card, task text, time with its icon, and status with its
 * icon, each found by resource id through bind.
 */
package ru.evritia.agitator.ui.task

import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import ru.evritia.agitator.R
import ru.evritia.agitator.utils.KotlinHolder

class TaskCardVH : KotlinHolder() {

	val card by bind<MaterialCardView>(R.id.card)
	val text by bind<TextView>(R.id.task_text)
	val time by bind<TextView>(R.id.task_time)
	val timeIcon by bind<ImageView>(R.id.time_icon)
	val statusIcon by bind<ImageView>(R.id.status_icon)
	val status by bind<TextView>(R.id.current_status_text)
}
