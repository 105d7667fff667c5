/*
 * A DialogFragment whose only addition is the attach hook below.
 */
package com.zendelix.showcase.framework.dialog

import android.content.Context
import androidx.fragment.app.DialogFragment
import com.zendelix.showcase.framework.BaseFragment

/**
 * Hands on [BaseFragment.ListenerAnnotation] listeners as [BaseFragment] does.
 */
abstract class BaseDialogFragment : DialogFragment() {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Called after super.onAttach, so the host activity and parent fragment are known.
        BaseFragment.attachListeners(this)
    }
}
