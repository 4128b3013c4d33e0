// Stand-in for ML Kit's client flags: whether the bundled (thick) barcode model is used.
package flags

object ClientFlags {
    @JvmField var thick = false

    fun isThick(): Boolean = thick
}
