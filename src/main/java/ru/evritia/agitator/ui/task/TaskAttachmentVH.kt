package ru.evritia.agitator.ui.task

import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.makeramen.roundedimageview.RoundedImageView
import ru.evritia.agitator.R
import ru.evritia.agitator.utils.KotlinHolder

/**
 * Looks up the card, title text, rounded picture and share button by id for an attachment row.
 */
class TaskAttachmentVH : KotlinHolder() {

    val card: MaterialCardView by bind(R.id.card)
    val text: TextView by bind(R.id.task_attachment_text)
    val picture: RoundedImageView by bind(R.id.picture)
    val share: MaterialButton by bind(R.id.share)
    /**
     * The Glide request manager is created lazily from the picture's context, so it cannot be read
     * before the holder's view is bound.
     */
    val glide: RequestManager by lazy { Glide.with(picture.context) }

}
