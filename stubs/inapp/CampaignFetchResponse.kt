// Stands in for Firebase In-App Messaging's campaign fetch response.
package inapp

class CampaignFetchResponse(val triggerEvents: List<String>, val hasTestCampaign: Boolean)
