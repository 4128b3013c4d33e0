// Stand-in for the SQLite support library's query and statement.
package sqlite

interface SqlStatement

interface SqlQuery {
    fun bindTo(statement: SqlStatement)
    fun getSql(): String
}
