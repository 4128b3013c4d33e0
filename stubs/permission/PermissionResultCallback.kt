// Stands in for a permission-request result receiver: the map of permission name to granted.
package permission

interface PermissionResultCallback {
    fun onPermissionsResult(pResult: Any)
}
