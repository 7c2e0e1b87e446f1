/*
 * Holds the views of one location card, each found by id through the inherited bind delegate, and
 * a Glide request manager created from the image view's context.
 */
package ru.evritia.agitator.ui.home

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.android.material.card.MaterialCardView
import com.makeramen.roundedimageview.RoundedImageView
import ru.evritia.agitator.R
import ru.evritia.agitator.utils.KotlinHolder

class LocationVH : KotlinHolder() {

    val card by bind<MaterialCardView>(R.id.card)

    val address by bind<TextView>(R.id.address)

    val image by bind<RoundedImageView>(R.id.image)

    val status by bind<TextView>(R.id.status)

    val resultStatus by bind<TextView>(R.id.result_status)

    val statusIcon by bind<ImageView>(R.id.status_icon)

    /**
     * Created on first use, so the image view must be bound by then.
     */
    val glide: RequestManager by lazy {
        Glide.with(image.context)
    }


}
