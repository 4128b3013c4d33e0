// Stand-in for the framework-backed SQLite open helper of a support library.
package database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import sqlite.OpenHelper
import sqlite.OpenHelperCallback
import java.io.File

/**
 * allowDataLossOnRecovery is ignored; androidx then deletes an unopenable database and retries.
 */
class DatabaseOpenHelper(
    context: Context,
    name: String?,
    private val callback: OpenHelperCallback,
    useNoBackupDirectory: Boolean,
    allowDataLossOnRecovery: Boolean
) : SQLiteOpenHelper(
    context,
    if (name != null && useNoBackupDirectory) File(context.noBackupFilesDir, name).path else name,
    null,
    callback.version
), OpenHelper {

    override fun onCreate(db: SQLiteDatabase) = callback.onCreate(db)

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) =
        callback.onUpgrade(db, oldVersion, newVersion)
}
