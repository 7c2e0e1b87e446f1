/*
 * Declares the Room database at schema version 5 over six entity tables, with converters so that
 * list and map fields can be stored as text. createPersistentDatabase opens it from a named file
 * and registers upgrade steps. When Room finds an older file on disk, it chains those steps by
 * their start and end versions.
 */
package ru.evritia.agitator.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import ru.evritia.agitator.data.local.converters.ListOfStringConverter
import ru.evritia.agitator.data.local.converters.MapOfReportItems
import ru.evritia.agitator.data.local.dao.AppDao
import ru.evritia.agitator.data.local.entities.AttachmentEntity
import ru.evritia.agitator.data.local.entities.LocationEntity
import ru.evritia.agitator.data.local.entities.PlaceEntity
import ru.evritia.agitator.data.local.entities.RefusalEntity
import ru.evritia.agitator.data.local.entities.ReportEntity
import ru.evritia.agitator.data.local.entities.TaskEntity

@Database(entities = [
    LocationEntity::class,
    PlaceEntity::class,
    RefusalEntity::class,
    AttachmentEntity::class,
    TaskEntity::class,
    ReportEntity::class
], version = 5)
/**
 * Both converter classes apply to every entity in this database, so any List<String> or
 * Map<String, List<ReportItem>> field is stored as a single text column.
 */
@TypeConverters(ListOfStringConverter::class, MapOfReportItems::class)
abstract class AppDatabase : RoomDatabase() {

    abstract fun dao(): AppDao

    companion object {

        private const val DB_NAME = "agitator.db"

        private val MIGRATION_2_3 = object : Migration(2, 3){
            override fun migrate(database: SupportSQLiteDatabase) {
                // The empty-string default fills existing rows, so the new NOT NULL column matches
                // AttachmentEntity.type, which is non-null.
                database.execSQL("alter table AttachmentEntity add type TEXT not null default ''")
            }
        }

        private val MIGRATION_3_5 = object : Migration(3, 5){
            override fun migrate(database: SupportSQLiteDatabase) {
                // A version 3 file reaches version 5 in one step with this single added column,
                // and each existing task starts at 0.
                database.execSQL("alter table TaskEntity add reports_count INTEGER not null default 0")
            }
        }

        // no schema changes in this version step
        private val MIGRATION_5_6 = object : Migration(5, 6){
            override fun migrate(database: SupportSQLiteDatabase) {
            }
        }

        fun createPersistentDatabase(context: Context): AppDatabase {
            return Room.databaseBuilder(context, AppDatabase::class.java, DB_NAME)
                    .addMigrations(MIGRATION_2_3, MIGRATION_3_5, MIGRATION_5_6)
                    .build()
        }
    }
}
