// Stand-in for the SQLite support library's open helper, its configuration and factory.
package sqlite

import android.content.Context
import android.database.sqlite.SQLiteDatabase

interface OpenHelper

abstract class OpenHelperCallback(@JvmField val version: Int) {
    abstract fun onCreate(db: SQLiteDatabase)

    /**
     * This has an empty default, while the support library's Callback leaves onUpgrade abstract.
     */
    open fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}

class OpenHelperConfig(
    val context: Context,
    val name: String?,
    val callback: OpenHelperCallback,
    val useNoBackupDirectory: Boolean = false,
    val allowDataLossOnRecovery: Boolean = false
)

interface OpenHelperFactory {
    fun createInstance(configuration: OpenHelperConfig): OpenHelper
}
