// Stands in for Firebase In-App Messaging's internals: analytics triggers, analytics proxy, test devices.
package com.google.firebase.inappmessaging.internal

import com.google.firebase.inject.Provider
import inapp.CampaignFetchResponse

class AnalyticsEventsManager {
    var contextualTriggers: Set<String> = emptySet()
        private set

    fun updateContextualTriggers(response: CampaignFetchResponse) {
        contextualTriggers = response.triggerEvents.toSet()
    }
}

class ProxyAnalyticsConnector {
    var connector: Any? = null
        private set

    companion object {
        @JvmStatic
        fun connect(proxy: ProxyAnalyticsConnector, provider: Provider<Any?>) {
            proxy.connector = provider.get()
        }
    }
}

class TestDeviceHelper {
    var isDeviceInTestMode = false
        private set

    fun processCampaignFetch(response: CampaignFetchResponse) {
        if (response.hasTestCampaign) isDeviceInTestMode = true
    }
}
