package ru.evritia.agitator.ui

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Keeps the latest position from the platform's GPS provider in geoLocation while the activity is
 * started; the launcher asks for the location permissions before this screen opens.
 */
@SuppressLint("MissingPermission")
open class DetectLocationActivity : AppCompatActivity(), LocationListener {

    /**
     * Starts as a blank GPS Location at 0, 0 until a last known or new fix arrives.
     */
    var geoLocation = Location(LocationManager.GPS_PROVIDER)

    private val locationManager by lazy { getSystemService(Context.LOCATION_SERVICE) as LocationManager }

    override fun onStart() {
        super.onStart()
        locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)?.let { geoLocation = it }
        // Updates come at most every 1000 ms with no minimum distance, until onStop removes them.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, this)
    }

    override fun onStop() {
        super.onStop()
        locationManager.removeUpdates(this)
    }

    override fun onLocationChanged(location: Location) {
        geoLocation = location
    }

    /**
     * Empty listener callbacks; provider and status changes need no handling here.
     */
    @Deprecated("Deprecated in Java")
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

    override fun onProviderEnabled(provider: String) {}

    override fun onProviderDisabled(provider: String) {}
}
