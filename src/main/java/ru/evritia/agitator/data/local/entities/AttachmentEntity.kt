package ru.evritia.agitator.data.local.entities

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.android.parcel.Parcelize

/**
 * Parcelable lets an attachment travel in Bundles and navigation arguments as well as being stored
 * by Room.
 */
@Parcelize
@Entity
data class AttachmentEntity(
        @PrimaryKey @ColumnInfo(name = "id")
        val id: Int,
        @ColumnInfo(name = "description")
        val description: String,
        @ColumnInfo(name = "title")
        val title: String,
        @ColumnInfo(name = "url")
        val url: String,
        @ColumnInfo(name = "type")
        val type: String
) : Parcelable
