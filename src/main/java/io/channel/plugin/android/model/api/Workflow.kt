/*
 * Declares a titled button plus the workflow button and entry types.
 */
package io.channel.plugin.android.model.api

class Button(@JvmField val title: String?)

class WorkflowButton

class WorkflowEntry
