/*
 * An upload count: how many items are uploaded out of the total.
 */
package com.zoyi.channel.plugin.android.activity.chat.model

class UploadCountProgress(val uploaded: Int, val total: Int)
