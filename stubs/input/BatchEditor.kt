// Stand-in for the batch-edit half of an input connection.
package input

interface BatchEditor {
    fun beginBatchEdit()

    fun endBatchEdit()
}
