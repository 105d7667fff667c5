/*
 * Inflates a layout without attaching it to the container, keeps the resulting root, and looks up
 * views inside that root by id, with null when the id is absent.
 */
package com.zendelix.framework.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class LayoutBinding private constructor(private val root: View) {

    fun findView(id: Int): View? = root.findViewById(id)

    fun root() = root

    companion object {
        @JvmStatic
        fun inflate(layout: Int, inflater: LayoutInflater, container: ViewGroup?) =
            LayoutBinding(inflater.inflate(layout, container, false))
    }
}
