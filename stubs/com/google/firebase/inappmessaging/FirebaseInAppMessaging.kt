// Stands in for Firebase In-App Messaging: it shows the message that a campaign triggered.
package com.google.firebase.inappmessaging

import com.google.firebase.inappmessaging.model.TriggeredInAppMessage

class FirebaseInAppMessaging {
    var displayedMessage: TriggeredInAppMessage? = null
        private set

    companion object {
        @JvmStatic
        fun showTriggeredMessage(fiam: FirebaseInAppMessaging, message: TriggeredInAppMessage) {
            fiam.displayedMessage = message
        }
    }
}
