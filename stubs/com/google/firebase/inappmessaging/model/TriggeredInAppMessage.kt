// Stands in for Firebase In-App Messaging's triggered message.
package com.google.firebase.inappmessaging.model

class TriggeredInAppMessage
