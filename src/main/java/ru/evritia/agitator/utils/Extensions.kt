/*
 * Collects standalone helpers: theme-to-night-mode mapping, Moshi conversion of SurveyTemplate to
 * and from JSON, OkHttp multipart parts built from file paths, Glide bitmap requests, window-inset
 * handling, epoch-second date formatting and a color brightness test. The functions share no
 * state, so each can be called on its own and in any order.
 */
package ru.evritia.agitator.utils

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import ru.evritia.agitator.data.model.SurveyTemplate
import ru.evritia.agitator.theme.Theme

/**
 * Maps each Theme to an AppCompat night mode and sets it only on this activity's delegate, not
 * app-wide. Because this is an expression-bodied when, it must cover every Theme value, so a new
 * Theme value needs a new branch here.
 */
fun AppCompatActivity.updateForTheme(theme: Theme) =
    when (theme) {
        Theme.DARK -> delegate.localNightMode = MODE_NIGHT_YES
        Theme.LIGHT -> delegate.localNightMode = MODE_NIGHT_NO
        Theme.SYSTEM -> delegate.localNightMode = MODE_NIGHT_FOLLOW_SYSTEM
        Theme.BATTERY_SAVER -> delegate.localNightMode = MODE_NIGHT_AUTO_BATTERY
    }

/**
 * Builds a new Moshi instance and adapter on every call; the JSON produced is what fromJson reads
 * back.
 */
fun toJson(data: SurveyTemplate): String {
    val moshi = Moshi.Builder().build()
    val jsonAdapter: JsonAdapter<SurveyTemplate> = moshi.adapter(SurveyTemplate::class.java)
    return jsonAdapter.toJson(data)
}

/**
 * If the adapter yields null, as for the JSON literal null, an empty SurveyTemplate with two empty
 * lists is returned instead. Malformed JSON is not caught, so the adapter's exception reaches the
 * caller.
 */
fun fromJson(data: String): SurveyTemplate {
    val moshi = Moshi.Builder().build()
    val jsonAdapter: JsonAdapter<SurveyTemplate> = moshi.adapter(SurveyTemplate::class.java)
    return jsonAdapter.fromJson(data) ?: SurveyTemplate(listOf(), listOf())
}

/**
 * Divides milliseconds by 1000, dropping the remainder, then narrows the result to Int, which is
 * the unit the formatters below accept.
 */
fun getCurrentTimeInSeconds(): Int = (System.currentTimeMillis() / 1000).toInt()

fun prepareImagePart(path: String?, fieldName: String?): MultipartBody.Part? =
    if (!path.isNullOrEmpty()) {
        File(path).let { file ->
            MultipartBody.Part.createFormData(
                fieldName ?: "file",
                file.name,
                file.asRequestBody("image/*".toMediaTypeOrNull())
            )
        }
    } else null

/**
 * Works like prepareImagePart but sends an application/octet-stream body, for non-image uploads.
 */
fun prepareFilePart(path: String?, fieldName: String?): MultipartBody.Part? =
    if (!path.isNullOrEmpty()) {
        File(path).let { file ->
            MultipartBody.Part.createFormData(
                fieldName ?: "file",
                file.name,
                file.asRequestBody("application/octet-stream".toMediaTypeOrNull())
            )
        }
    } else null

/**
 * Wraps the path in a file Uri so Glide decodes the local file as a Bitmap; the returned builder
 * starts nothing until the caller targets it.
 */
fun RequestManager.loadImageFromFile(path: String): RequestBuilder<Bitmap> =
    asBitmap().load(Uri.fromFile(File(path)))

fun RequestManager.loadImage(url: String): RequestBuilder<Bitmap> =
    asBitmap().load(url)

/**
 * Captures the padding present now, so each inset dispatch adds the insets to that original value
 * instead of stacking them. For example, top padding 8 with a status-bar inset of 24 gives 32 on
 * every dispatch, not 56 on the second one.
 */
fun View.addSystemWindowInsetToPadding(
    left: Boolean = false,
    top: Boolean = false,
    right: Boolean = false,
    bottom: Boolean = false
) {
    val initialLeft = this.paddingLeft
    val initialTop = this.paddingTop
    val initialRight = this.paddingRight
    val initialBottom = this.paddingBottom

    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        view.updatePadding(
            left = initialLeft + if (left) insets.systemWindowInsetLeft else 0,
            top = initialTop + if (top) insets.systemWindowInsetTop else 0,
            right = initialRight + if (right) insets.systemWindowInsetRight else 0,
            bottom = initialBottom + if (bottom) insets.systemWindowInsetBottom else 0
        )
        // Returns the insets unconsumed so child views still receive them.
        insets
    }
}

fun View.addSystemWindowInsetToMargin(
    left: Boolean = false,
    top: Boolean = false,
    right: Boolean = false,
    bottom: Boolean = false
) {
    // When the layout params carry no margins, the starting margins fall back to 0 and the
    // listener's safe cast skips setMargins.
    val layoutParams = this.layoutParams as? ViewGroup.MarginLayoutParams
    val initialLeft = layoutParams?.leftMargin ?: 0
    val initialTop = layoutParams?.topMargin ?: 0
    val initialRight = layoutParams?.rightMargin ?: 0
    val initialBottom = layoutParams?.bottomMargin ?: 0

    // Rebuilds the margins from the captured originals on each dispatch. updateLayoutParams
    // reassigns the params, so the new margins apply on the next layout.
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->

        view.updateLayoutParams {
            (this as? ViewGroup.MarginLayoutParams)?.setMargins(
                initialLeft + if (left) insets.systemWindowInsetLeft else 0,
                initialTop + if (top) insets.systemWindowInsetTop else 0,
                initialRight + if (right) insets.systemWindowInsetRight else 0,
                initialBottom + if (bottom) insets.systemWindowInsetBottom else 0
            )
        }
        insets
    }
}

/**
 * Converts epoch seconds into a local date-time in the device's current default zone, so the same
 * value can print a different day in another zone. For example, 0 prints 01-01-1970 in UTC.
 */
fun formatterWithDay(seconds: Int): String {
    val formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy")
    return formatter.format(
        LocalDateTime.ofInstant(
            Instant.ofEpochSecond(seconds.toLong()),
            ZoneId.systemDefault()
        )
    )
}

fun formatterWithDayTime(seconds: Int): String {
    // Uses the same conversion as formatterWithDay, with the time appended after a comma.
    val formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy, kk:mm:ss")
    return formatter.format(
        LocalDateTime.ofInstant(
            Instant.ofEpochSecond(seconds.toLong()),
            ZoneId.systemDefault()
        )
    )
}

fun formatterWithDayTimeSlash(seconds: Int): String {
    // The pattern contains a newline, so the date and the time print on separate lines.
    val formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy\nkk:mm:ss")
    return formatter.format(
        LocalDateTime.ofInstant(
            Instant.ofEpochSecond(seconds.toLong()),
            ZoneId.systemDefault()
        )
    )
}

/**
 * Estimates brightness with integer weights 30, 59 and 11 for red, green and blue, ignores alpha,
 * and counts 130 or less on the 0–255 scale as dark. For example, pure red gives 7650/100 = 76, so
 * it is dark; white gives 255, so it is light.
 */
fun isColorDark(color: Int): Boolean {
    return (Color.red(color) * 30 + Color.green(color) * 59 + Color.blue(color) * 11) / 100 <= 130
}
