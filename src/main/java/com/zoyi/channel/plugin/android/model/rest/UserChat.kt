/*
 * Declares a user type and a user chat identified by a non-null id.
 */
package com.zoyi.channel.plugin.android.model.rest

class User

class UserChat(@JvmField val id: String)
