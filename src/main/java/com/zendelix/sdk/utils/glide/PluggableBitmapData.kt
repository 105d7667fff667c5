package com.zendelix.sdk.utils.glide

/**
 * The model that [PluggableBitmapCreatorFactory] loads bitmaps for.
 */
data class PluggableBitmapData(val uri: String?)
