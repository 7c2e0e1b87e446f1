/*
 * Carries a reveal animation's center point and size between components as a hand-written
 * Parcelable of four ints.
 */
package ru.evritia.agitator.utils

import android.os.Parcel
import android.os.Parcelable

data class RevealAnimationSetting(
    val centerX: Int,
    val centerY: Int,
    val width: Int,
    val height: Int
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Writes centerX, centerY, width and height in this order, and createFromParcel reads them
     * back in the same order, so the two must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(centerX)
        dest.writeInt(centerY)
        dest.writeInt(width)
        dest.writeInt(height)
    }

    class Creator : Parcelable.Creator<RevealAnimationSetting> {
        override fun createFromParcel(input: Parcel): RevealAnimationSetting {
            return RevealAnimationSetting(
                input.readInt(),
                input.readInt(),
                input.readInt(),
                input.readInt()
            )
        }

        override fun newArray(size: Int): Array<RevealAnimationSetting?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RevealAnimationSetting> = Creator()
    }
}
