/*
 * Defines a Room entity for a location row and serializes it to an Android Parcel by hand.
 * writeToParcel and Creator.createFromParcel must handle fields in the same order. Each nullable
 * field is written as a 0/1 presence flag, followed by its value only when the flag is 1. Booleans
 * are written as ints, and progress and locationConfirmed are stored in the columns is_opened and
 * is_requested.
 */
package ru.evritia.agitator.data.local.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class LocationEntity(
    @PrimaryKey(autoGenerate = false) val locationId: Int,
    val address: String,
    val detail: String,
    val lat: Double,
    val lng: Double,
    val image: String,
    val time: Int? = null,
    val detectedLat: Double? = null,
    val detectedLng: Double? = null,
    @ColumnInfo(name = "is_opened") val progress: Boolean = false,
    @ColumnInfo(name = "is_requested") val locationConfirmed: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(locationId)
        parcel.writeString(address)
        parcel.writeString(detail)
        parcel.writeDouble(lat)
        parcel.writeDouble(lng)
        parcel.writeString(image)
        // For example, time = 5 writes 1 and then 5, while time = null writes only 0.
        time?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        detectedLat?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
        detectedLng?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
        parcel.writeInt(if (progress) 1 else 0)
        parcel.writeInt(if (locationConfirmed) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<LocationEntity> {
        override fun createFromParcel(parcel: Parcel): LocationEntity {
            // Arguments are read in write order; reordering either side misaligns every later
            // read.
            return LocationEntity(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()!!,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<LocationEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocationEntity> = Creator()
    }
}
