// Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions), which no registry here serves:
// only the members the app calls. request() emits one Boolean for all the permissions asked,
// true when every one is granted, through the activity's own permission request.
package com.tbruyelle.rxpermissions2

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

class RxPermissions(activity: FragmentActivity) {

    private var logging = false
    private val results = PublishSubject.create<Boolean>()
    private val launcher = activity.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { granted ->
        if (logging) Timber.d("Permissions %s", granted)
        results.onNext(granted.isNotEmpty() && granted.values.all { it })
    }

    fun setLogging(logging: Boolean) {
        this.logging = logging
    }

    /**
     * No permissions give false here; the library throws IllegalArgumentException instead.
     */
    fun request(vararg permissions: String): Observable<Boolean> =
        results.take(1).doOnSubscribe { launcher.launch(arrayOf(*permissions)) }
}
