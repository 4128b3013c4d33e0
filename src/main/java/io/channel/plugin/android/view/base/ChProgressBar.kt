package io.channel.plugin.android.view.base

import android.content.Context
import android.widget.ProgressBar

class ChProgressBar(context: Context) : ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
