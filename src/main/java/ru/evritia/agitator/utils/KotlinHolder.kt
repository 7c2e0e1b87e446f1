/*
 * Gives Epoxy holders delegated view properties that look up child ids inside the root view stored
 * by bindView. Each lookup runs on the first read and is then cached in its delegate, so these
 * properties must not be read before bindView.
 */
package ru.evritia.agitator.utils

import android.view.View
import androidx.annotation.IdRes
import com.airbnb.epoxy.EpoxyHolder
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Base class for an [EpoxyHolder] that has one root view, usually an ItemView.
 */
open class KotlinHolder : EpoxyHolder() {

    private lateinit var view: View

    override fun bindView(itemView: View) {
        view = itemView
    }

    /**
     * An id that cannot be found throws IllegalStateException naming the property, instead of
     * returning null.
     */
    protected fun <V : View> bind(@IdRes idRes: Int): ReadOnlyProperty<KotlinHolder, V> {
        @Suppress("UNCHECKED_CAST")
        return Lazy { holder: KotlinHolder, prop -> holder.view.findViewById<V>(idRes) ?: throw IllegalStateException("View ID $idRes for '${prop.name}' not found.") }
    }

    private class Lazy<out V>(private val initializer: (KotlinHolder, KProperty<*>) -> V) : ReadOnlyProperty<KotlinHolder, V> {

        private var value: Any? = EMPTY

        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: KotlinHolder, property: KProperty<*>): V {
            if (value == EMPTY) {
                value = initializer(thisRef, property)
            }
            return value as V
        }

        private object EMPTY

    }
}
