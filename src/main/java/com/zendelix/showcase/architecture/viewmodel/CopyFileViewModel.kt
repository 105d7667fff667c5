/*
 * Copies between content URIs off the main thread. The returned LiveData receives the targets that
 * succeeded, once, after every pair has been tried.
 */
package com.zendelix.showcase.architecture.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlin.concurrent.thread

class CopyFileViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Copies each source to its target off the main thread, then posts the targets it copied.
     */
    fun copyFiles(files: Map<Uri, Uri>): LiveData<List<Uri>> {
        val copied = MutableLiveData<List<Uri>>()
        thread {
            // Uses postValue because this runs off the main thread. An empty map, or one where
            // every copy fails, posts an empty list.
            copied.postValue(files.filter { (from, to) -> copy(from, to) }.values.toList())
        }
        return copied
    }

    private fun copy(from: Uri, to: Uri): Boolean {
        val resolver = getApplication<Application>().contentResolver
        return try {
            // A null stream throws here and, like any other exception, counts as a failed copy.
            resolver.openInputStream(from)!!.use { input ->
                resolver.openOutputStream(to)!!.use { input.copyTo(it) }
            }
            true
        } catch (e: Exception) {
            false
        }
    }
}
