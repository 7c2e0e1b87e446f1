/*
 * Decides the first screen the app shows. onCreate inflates the layout that holds the
 * auth_nav_host navigation host and asks for storage, camera, location and audio permissions in
 * one request. It then routes through that host: to the no-permission screen if any permission is
 * refused, otherwise to the auth flow or the open-session screen depending on AuthPref.authorized.
 * onBackPressed reads the same host's current destination.
 */
package ru.evritia.agitator

import android.Manifest
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import com.tbruyelle.rxpermissions2.RxPermissions
import ru.evritia.agitator.data.model.prepareReport
import ru.evritia.agitator.data.preferences.AuthPref
import timber.log.Timber

class LauncherActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prepareReport(listOf("screenshot", "link"), null)
        // This must run before any findNavController(R.id.auth_nav_host) call, because that host
        // view lives in this layout.
        setContentView(R.layout.activity_launcher)

        val rxPermissions = RxPermissions(this).apply{
            setLogging(true)
        }

        rxPermissions
            .request(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.RECORD_AUDIO)
            .subscribe { granted ->
                // true only if every permission was granted
                if (granted) {
                    when {
                        // A user who is not authorized goes through the global auth-flow action;
                        // an authorized user is sent straight to the open session.
                        !AuthPref.authorized -> {
                            findNavController(R.id.auth_nav_host).navigate(R.id.action_global_authFlow)
                            Timber.d("Auth flow")
                        }
                        else -> {
                            findNavController(R.id.auth_nav_host).navigate(R.id.open_session)
                            Timber.d("OpenSession fragment")
                        }
                    }
                } else {
                    // One refused permission is enough to land here, whatever the auth state.
                    findNavController(R.id.auth_nav_host).navigate(R.id.no_permission_fragment)

                }
            }
    }

    /**
     * The code screen handles Back itself (back to the phone screen); from any other screen Back
     * finishes the activity outright instead of letting the navigation back stack pop.
     */
    override fun onBackPressed() {
        if (findNavController(R.id.auth_nav_host).currentDestination?.id == R.id.passwordFragment) {
            super.onBackPressed()
        } else {
            finish()
        }
    }
}
