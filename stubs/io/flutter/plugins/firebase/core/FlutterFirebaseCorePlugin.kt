// Stand-in for the firebase_core Flutter plugin: initialises named Firebase apps from Pigeon options.
package io.flutter.plugins.firebase.core

import com.google.android.gms.tasks.TaskCompletionSource

class FlutterFirebaseCorePlugin {
    /** The initialised apps by name, with the options each was made from. */
    @JvmField
    val apps = HashMap<String, GeneratedAndroidFirebaseCore.PigeonFirebaseOptions>()

    companion object {
        @JvmStatic
        fun initializeApp(plugin: FlutterFirebaseCorePlugin, options: GeneratedAndroidFirebaseCore.PigeonFirebaseOptions, name: String, taskCompletionSource: TaskCompletionSource<String>) {
            plugin.apps[name] = options
            taskCompletionSource.setResult(name)
        }
    }
}

class GeneratedAndroidFirebaseCore {
    class PigeonFirebaseOptions
}
