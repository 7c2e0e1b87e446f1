// Stand-in for the dpToPx helper of nikartm's button library (io.github.nikartm:fit-button), which
// no registry here serves.
package com.github.nikartm.button.util

import android.content.res.Resources
import android.util.TypedValue

fun dpToPx(dp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)
