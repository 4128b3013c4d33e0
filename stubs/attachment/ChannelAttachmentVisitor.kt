// Stands in for a library's value supplier interface.
package attachment

interface ChannelAttachmentVisitor {
    fun get(): Any?
}
