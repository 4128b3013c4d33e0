// Stand-in for a preconditions helper.
package preconditions

object StateChecks {
    fun checkState(condition: Boolean, message: String) {
        check(condition) { message }
    }
}
