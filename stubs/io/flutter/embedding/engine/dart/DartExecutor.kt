// Stands in for Flutter's DartExecutor: the messenger that links the Dart side with the platform.
package io.flutter.embedding.engine.dart

import io.flutter.plugin.common.BinaryMessenger

class DartExecutor {
    val binaryMessenger = BinaryMessenger()
}
