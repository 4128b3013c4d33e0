/*
 * Wraps a fixed SQL string as a query that binds no arguments; kind 1 makes toString return the
 * SQL text itself.
 */
package app.adapters

import sqlite.SqlQuery
import sqlite.SqlStatement

class SimpleSQLiteQuery(
    @JvmField val query: String,
    @JvmField val kind: Int
) : SqlQuery {

    constructor(query: String) : this(query, 2)

    override fun bindTo(statement: SqlStatement) { /* no-op */ }

    override fun getSql(): String = query

    override fun toString(): String = when (kind) {
        1    -> query
        else -> super.toString()
    }
}
