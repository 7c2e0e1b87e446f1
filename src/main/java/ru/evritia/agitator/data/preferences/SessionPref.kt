/*
 * Stores session state as Kotpref preferences, each written synchronously with commit.
 */
package ru.evritia.agitator.data.preferences

import android.os.Environment
import com.chibatching.kotpref.KotprefModel

object SessionPref : KotprefModel() {

    /**
     * The default is built once, from the external storage root, and ends in a slash so file names
     * can be appended directly.
     */
    var audio by stringPref(Environment.getExternalStorageDirectory().absolutePath + "/audio/", commitByDefault = true)
    var isSessionOpen by booleanPref(false, commitByDefault = true)
    var handouts by booleanPref(false, commitByDefault = true)
    var respondent by booleanPref(false, commitByDefault = true)
    var contact by stringPref("", commitByDefault = true)
    var contactPhone by stringPref("", commitByDefault = true)
    var sessionStart by intPref(0, commitByDefault = true)

}
