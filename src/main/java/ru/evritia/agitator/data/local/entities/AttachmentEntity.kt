/*
 * Room table of attachments, keyed by id and url together, which can also be passed in a Parcel.
 * writeToParcel and Creator.createFromParcel must keep the same field order: id, description,
 * title, url, type.
 */
package ru.evritia.agitator.data.local.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The composite key lets one id hold several rows with different urls, while each id and url pair
 * stays unique.
 */
@Entity(primaryKeys = ["id", "url"])
data class AttachmentEntity(
        @ColumnInfo(name = "id")
        val id: Int,
        @ColumnInfo(name = "description")
        val description: String,
        @ColumnInfo(name = "title")
        val title: String,
        @ColumnInfo(name = "url")
        val url: String,
        @ColumnInfo(name = "type")
        val type: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(description)
        parcel.writeString(title)
        parcel.writeString(url)
        parcel.writeString(type)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<AttachmentEntity> {
        /**
         * The !! operator throws if the parcel holds a null string where a field is expected.
         */
        override fun createFromParcel(parcel: Parcel): AttachmentEntity = AttachmentEntity(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<AttachmentEntity?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AttachmentEntity> = Creator()
    }
}
