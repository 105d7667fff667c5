package com.zendelix.showcase.framework.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * Shows that a screen's content is loading.
 */
class LoadingStateView(context: Context, attrs: AttributeSet?) : ProgressBar(context, attrs)
