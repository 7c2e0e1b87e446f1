/*
 * Holds the views of one video attachment row (card, caption text, preview picture and share
 * button), each found by resource id through bind, plus a Glide request manager.
 */
package ru.evritia.agitator.ui.task

import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.makeramen.roundedimageview.RoundedImageView
import ru.evritia.agitator.R
import ru.evritia.agitator.utils.KotlinHolder

class TaskAttachmentVideoVH : KotlinHolder() {

	val card by bind<MaterialCardView>(R.id.card)
	val text by bind<TextView>(R.id.task_attachment_text)
	val picture by bind<RoundedImageView>(R.id.picture)
	val share by bind<MaterialButton>(R.id.share)

	/**
	 * Lazy, so the picture view is already bound when its context is read for Glide.
	 */
	val glide: RequestManager by lazy { Glide.with(picture.context) }
}
