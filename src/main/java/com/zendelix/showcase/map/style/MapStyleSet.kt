package com.zendelix.showcase.map.style

import android.content.Context
import com.zendelix.sdk.objects.project.map.BaseMapStyle

/**
 * The app's map styles: each base map with its styles, in the order the style data gives them.
 */
class MapStyleSet(val selections: List<MapStyleSelection>) {

    /**
     * The selection of that base map and style, its first style when [name] is null.
     */
    fun findSelection(context: Context, baseMapName: String, name: BaseMapStyle.Name?) =
        selections.firstOrNull { it.baseMapName == baseMapName && (name == null || it.name == name) }
}
