/*
 * Base for the app's fragments. On attach it fills ListenerAnnotation fields by reflection, and
 * close takes the fragment off its manager in whichever way the back stack allows.
 */
package com.zendelix.showcase.framework

import android.content.Context
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    /**
     * A field marked with it gets, when the fragment attaches, the parent fragment or else the
     * activity, whichever implements the field's type.
     */
    @Target(AnnotationTarget.FIELD)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ListenerAnnotation

    private var toolbar: Toolbar? = null

    /**
     * The view that child fragments show in.
     */
    private var fragmentContainer: View? = null

    fun setToolbar(toolbar: Toolbar?) {
        this.toolbar = toolbar
    }

    fun setFragmentContainer(view: View?) {
        fragmentContainer = view
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs after super.onAttach, so the activity and parent fragment are already set.
        attachListeners(this)
    }

    /**
     * Takes this fragment away: pops the back stack when it holds an entry, else removes it.
     */
    fun close() {
        val manager = parentFragmentManager
        // An empty back stack has nothing to pop, so the fragment is removed directly.
        if (manager.backStackEntryCount > 0) {
            manager.popBackStack()
        } else {
            manager.beginTransaction().remove(this).commit()
        }
    }

    companion object {
        @JvmStatic
        fun attachListeners(fragment: Fragment) {
            // Walks the class and all its superclasses, so annotated fields declared in base
            // classes are filled too.
            generateSequence<Class<*>>(fragment.javaClass) { it.superclass }
                .flatMap { it.declaredFields.asSequence() }
                .filter { it.isAnnotationPresent(ListenerAnnotation::class.java) }
                .forEach { field ->
                    field.isAccessible = true
                    // The parent fragment wins over the activity. If neither implements the
                    // field's type, the field is set to null, clearing any earlier value.
                    field.set(fragment, listOf(fragment.parentFragment, fragment.activity).firstOrNull { field.type.isInstance(it) })
                }
        }
    }
}
