/*
 * plant registers a tree; log writes at info level to Logcat, then to each tree in planting order.
 */
package com.zendelix.showcase.framework

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's log: each line goes to the Android log and to every planted [Tree].
 */
object AppLogger {

    fun interface Tree {
        fun log(tag: String, message: String)
    }

    /**
     * Copy-on-write, so plant can run while log iterates; a tree planted twice gets each line
     * twice.
     */
    private val trees = CopyOnWriteArrayList<Tree>()

    @JvmStatic
    fun plant(tree: Tree) {
        trees += tree
    }

    @JvmStatic
    fun log(tag: String, message: String) {
        Log.i(tag, message)
        trees.forEach { it.log(tag, message) }
    }
}
