/*
 * Persists the chosen app theme as a Kotpref enum preference.
 */
package ru.evritia.agitator.data.preferences

import android.os.Build
import com.chibatching.kotpref.KotprefModel
import com.chibatching.kotpref.enumpref.enumValuePref
import ru.evritia.agitator.theme.Theme

object ThemePref : KotprefModel() {

    /**
     * On API 29 (Q) and later the default follows the system theme; older devices default to
     * BATTERY_SAVER.
     */
    var theme by enumValuePref(
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) Theme.SYSTEM else Theme.BATTERY_SAVER
    )

}
