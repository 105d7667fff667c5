/*
 * Reads the raw JSON once per process and returns the same LiveData afterwards. The JSON maps each
 * base map to an object from style name to URL, so {"outdoor": {"WINTER": "u"}} yields one
 * selection: outdoor, WINTER, u.
 */
package com.zendelix.showcase.architecture.repository

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zendelix.naturfreunde.R
import com.zendelix.sdk.objects.project.map.BaseMapStyle
import com.zendelix.showcase.map.style.MapStyleSelection
import com.zendelix.showcase.map.style.MapStyleSet
import org.json.JSONObject

object MapStyleRepository {
    private var styleSet: LiveData<MapStyleSet>? = null

    /**
     * The app's style set, read from res/raw/map_styles.json, held from the first call on.
     */
    @JvmStatic
    fun styleSet(application: Application): LiveData<MapStyleSet> =
        styleSet ?: MutableLiveData(read(application)).also { styleSet = it }

    private fun read(application: Application): MapStyleSet {
        val baseMaps = JSONObject(application.resources.openRawResource(R.raw.map_styles).bufferedReader().use { it.readText() })
        return MapStyleSet(baseMaps.keys().asSequence().flatMap { baseMap ->
            val styles = baseMaps.getJSONObject(baseMap)
            // An unknown style key makes valueOf throw IllegalArgumentException, which fails the
            // first call.
            styles.keys().asSequence().map { MapStyleSelection(baseMap, BaseMapStyle.Name.valueOf(it), styles.getString(it)) }
        }.toList())
    }
}
