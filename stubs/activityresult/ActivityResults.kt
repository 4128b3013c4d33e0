// Stands in for the activity-result types that the Naver login plugin's launcher hands on.
package activityresult

typealias ActivityResultData = androidx.activity.result.ActivityResult

interface PermissionResultCallback {
    fun onResult(rs: Any?)
}
