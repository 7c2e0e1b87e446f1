/*
 * Sets up the app-wide libraries when the process starts, before any activity runs: first ThreeTen
 * time-zone data, then Kotpref preferences, then Koin with appModules and this Application as its
 * Android context.
 */
package ru.evritia.agitator

import android.app.Application
import com.chibatching.kotpref.Kotpref
import com.jakewharton.threetenabp.AndroidThreeTen
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import ru.evritia.agitator.di.appModules

class MyApp : Application() {

    override fun onCreate() {
        super.onCreate()
        AndroidThreeTen.init(this)
        Kotpref.init(this)
        startKoin {
            androidLogger()
            androidContext(this@MyApp)
            modules(appModules)
        }
    }
}
