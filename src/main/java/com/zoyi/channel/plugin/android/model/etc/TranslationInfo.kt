/*
 * Translated message blocks; when these are null, HostMessageHolder falls back to the original
 * blocks.
 */
package com.zoyi.channel.plugin.android.model.etc

class TranslationInfo(@JvmField val blocks: List<*>?)
