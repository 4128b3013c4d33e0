// Stands in for Flutter's FlutterFragmentActivity: creates the engine and lets the app configure it.
package io.flutter.embedding.android

import android.os.Bundle
import androidx.activity.ComponentActivity
import io.flutter.embedding.engine.FlutterEngine

open class FlutterFragmentActivity : ComponentActivity() {
    lateinit var flutterEngine: FlutterEngine
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        flutterEngine = FlutterEngine()
        configureFlutterEngine(flutterEngine)
    }

    /**
     * Empty here, whereas Flutter's default registers the generated plugins with the engine.
     */
    open fun configureFlutterEngine(flutterEngine: FlutterEngine) {}
}
