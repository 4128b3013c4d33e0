// Stand-in for Firebase In-App Messaging's message model.
package com.google.firebase.inappmessaging.model

abstract class InAppMessage
