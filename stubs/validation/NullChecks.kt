// Stand-in for a null-check helper.
package validation

object NullChecks {
    fun requireNonNull(value: Any?, message: String) {
        if (value == null) throw NullPointerException(message)
    }
}
