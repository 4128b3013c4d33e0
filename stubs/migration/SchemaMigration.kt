// Stand-in for Room's schema migration.
package migration

abstract class SchemaMigration(@JvmField val startVersion: Int, @JvmField val endVersion: Int)
