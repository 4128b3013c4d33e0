// Stands in for Firebase In-App Messaging's value consumer.
package streams

interface ValueConsumer {
    fun accept(value: Any?)
}
