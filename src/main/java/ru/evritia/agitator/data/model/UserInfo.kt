/*
 * Holds a user's full name and optional phone, and lets it be written to and rebuilt from an
 * Android Parcel.
 */
package ru.evritia.agitator.data.model

import android.os.Parcel
import android.os.Parcelable

data class UserInfo(

        var fullname: String = "",
        var phone: String? = null

) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(fullname)
        writeString(phone)
    }

    class Creator : Parcelable.Creator<UserInfo> {
        /**
         * Reads the fields in the order writeToParcel wrote them, name then phone. A null name
         * falls back to an empty string.
         */
        override fun createFromParcel(source: Parcel): UserInfo = UserInfo(source.readString() ?: "", source.readString())
        override fun newArray(size: Int): Array<UserInfo?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<UserInfo> = Creator()
    }
}
