/*
 * Background and text color ints for a message bubble.
 */
package io.channel.plugin.android.model.color

class BubbleColorSet(val backgroundColor: Int, val textColor: Int)
