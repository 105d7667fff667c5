/*
 * Double-checked locking: the volatile read skips the lock once the instance is set, so creator
 * runs at most once per holder, and arguments given to later calls are ignored.
 */
package com.zendelix.framework.util

/**
 * A companion base that creates its one instance from [creator] on the first [getInstance].
 */
open class SingletonHolder<T, A>(private val creator: (A) -> T) {
    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T = instance ?: synchronized(this) {
        instance ?: creator(arg).also { instance = it }
    }
}
