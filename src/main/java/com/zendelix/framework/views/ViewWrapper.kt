/*
 * Inflates a layout without attaching it to its container and exposes the root; findViewById
 * returns the child as whatever View subtype the caller expects.
 */
package com.zendelix.framework.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class ViewWrapper private constructor(val view: View) {

    fun <T : View> findViewById(id: Int): T? = view.findViewById(id)

    companion object {
        @JvmStatic
        fun create(layout: Int, inflater: LayoutInflater, container: ViewGroup?) =
            ViewWrapper(inflater.inflate(layout, container, false))
    }
}
