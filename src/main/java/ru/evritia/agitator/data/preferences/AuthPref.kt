/*
 * Keeps login state in a Kotpref SharedPreferences singleton; each property is stored under its
 * own name, and commitByDefault makes every write a synchronous commit.
 */
package ru.evritia.agitator.data.preferences

import com.chibatching.kotpref.KotprefModel

object AuthPref : KotprefModel() {

    /* ########### */
    /* ## Auth ## */
    /* ########### */

    var isNotify by booleanPref(true, commitByDefault = true)
    var identity by stringPref("", commitByDefault = true)
    var phone by stringPref("", commitByDefault = true)
    var accessToken by stringPref("", commitByDefault = true)
    var authorized by booleanPref(false, commitByDefault = true)

    /**
     * Role flags default to false, so a fresh install holds neither role.
     */
    var isInterviewer by booleanPref(false, commitByDefault = true)
    var isTeamLeader by booleanPref(false, commitByDefault = true)

}
