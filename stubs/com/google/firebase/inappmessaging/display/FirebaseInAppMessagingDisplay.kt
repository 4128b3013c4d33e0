// Stand-in for Firebase In-App Messaging's display, which shows one message at a time on an activity.
package com.google.firebase.inappmessaging.display

import android.app.Activity
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.model.InAppMessage

class FirebaseInAppMessagingDisplay {
    @JvmField var inAppMessage: InAppMessage? = null
    @JvmField var callbacks: FirebaseInAppMessagingDisplayCallbacks? = null
    @JvmField var activity: Activity? = null

    companion object {
        @JvmStatic
        fun showMessage(
            display: FirebaseInAppMessagingDisplay?,
            activity: Activity?,
            message: InAppMessage,
            callbacks: FirebaseInAppMessagingDisplayCallbacks
        ) {
            if (display == null || display.inAppMessage != null) return
            display.inAppMessage = message
            display.callbacks = callbacks
            display.activity = activity
        }
    }
}
