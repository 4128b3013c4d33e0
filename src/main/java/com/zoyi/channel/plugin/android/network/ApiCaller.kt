/*
 * Declares CompleteFunction, a no-argument callback that, as a fun interface, can be written as a
 * lambda.
 */
package com.zoyi.channel.plugin.android.network

class ApiCaller {
    fun interface CompleteFunction {
        fun call()
    }
}
