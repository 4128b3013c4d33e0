// Stands in for Firebase's common registrar: the platform values its version components report.
package com.google.firebase

import android.content.Context
import android.content.pm.PackageManager

object FirebaseCommonRegistrar {

    /** The target SDK. */
    @JvmStatic
    fun targetSdkVersion(c: Context?): String = c?.applicationInfo?.targetSdkVersion?.toString() ?: ""

    /** The minimum SDK. */
    @JvmStatic
    fun minSdkVersion(c: Context?): String = c?.applicationInfo?.minSdkVersion?.toString() ?: ""

    /** The device kind: tv, watch, auto, embedded, or empty for a phone or tablet. */
    @JvmStatic
    fun platform(c: Context?): String {
        val pm = c?.packageManager ?: return ""
        return when {
            pm.hasSystemFeature(PackageManager.FEATURE_TELEVISION) -> "tv"
            pm.hasSystemFeature(PackageManager.FEATURE_WATCH) -> "watch"
            pm.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE) -> "auto"
            pm.hasSystemFeature(PackageManager.FEATURE_EMBEDDED) -> "embedded"
            else -> ""
        }
    }

    /** The package that installed the app. */
    @JvmStatic
    fun installerPackage(c: Context?): String = c?.let { it.packageManager.getInstallerPackageName(it.packageName) } ?: ""
}
