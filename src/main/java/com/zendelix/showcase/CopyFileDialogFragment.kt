/*
 * Shows a progress dialog that the user cannot cancel while a view model copies one or more files,
 * each from a source URI to a destination URI. When the copy finishes, it reports the resulting
 * URIs to a listener and closes itself. newInstance stores the source-to-destination map as two
 * parallel URI lists in the arguments. onActivityCreated rebuilds the map from those lists by
 * index, starts the copy and observes the returned LiveData. The fragment must be created through
 * newInstance, because onActivityCreated throws if either list is missing.
 */
package com.zendelix.showcase

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zendelix.naturfreunde.R
import com.zendelix.framework.views.ViewWrapper
import com.zendelix.showcase.architecture.viewmodel.CopyFileViewModel
import com.zendelix.showcase.framework.BaseFragment
import com.zendelix.showcase.framework.dialog.BaseDialogFragment

class CopyFileDialogFragment : BaseDialogFragment() {

    /**
     * Set in onCreate and scoped to this fragment, so it already exists when onActivityCreated
     * starts the copy.
     */
    private lateinit var viewModel: CopyFileViewModel

    private var messageView: TextView? = null

    /**
     * Every call on it is null-safe, so while it is null, results are dropped but the dialog still
     * dismisses.
     */
    @BaseFragment.ListenerAnnotation
    private var listener: OnCopyListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(this).get(CopyFileViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = ViewWrapper.create(R.layout.fragment_progress_dialog, inflater, container)
        messageView = view.findViewById(R.id.message)
        return view.view
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Both cancel paths are disabled, so the dialog closes only through dismiss() after the
        // copy result has reached the listener. The fragment's flag is set, as DialogFragment
        // hands it on to the dialog.
        isCancelable = false
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val fromUri = arguments?.getParcelableArrayList<Uri>("argument_from_multiple_uri") ?: throw IllegalArgumentException("missing fromUri: CopyFileDialogFragment should be created via one of the newInstance() methods")
        val toUri = arguments?.getParcelableArrayList<Uri>("argument_to_multiple_uri") ?: throw IllegalArgumentException("missing toUri: CopyFileDialogFragment should be created via one of the newInstance() methods")
        // Pairs entries by position, so sources [a, b] and destinations [x, y] give {a=x, b=y};
        // the destination list must be at least as long as the source list.
        val multipleUris = fromUri.mapIndexed { index, uri -> uri to toUri[index] }.toMap()

        // The observer is bound to the view lifecycle, so it is removed when the dialog's view is
        // destroyed.
        viewModel.copyFiles(multipleUris).observe(viewLifecycleOwner, Observer { result ->
            dispatchResults(result)
        })
    }

    private fun dispatchResults(result: List<Uri>?) {
        // An empty or null result yields a single callback with a null URI, while two copied files
        // yield two callbacks; either way the dialog dismisses afterwards.
        if (result.isNullOrEmpty()) {
            listener?.onUriSelected(this, null)
        } else {
            result.forEach { listener?.onUriSelected(this, it) }
        }
        dismiss()
    }

    interface OnCopyListener {
        fun onUriSelected(fragment: CopyFileDialogFragment, uri: Uri?)
    }

    companion object {

        @JvmStatic
        fun newInstance(fromUri: Uri, toUri: Uri): CopyFileDialogFragment {
            // Single-file form, wrapped as a one-entry map.
            return newInstance(mapOf(fromUri to toUri))
        }

        @JvmStatic
        fun newInstance(multipleUri: Map<Uri, Uri>): CopyFileDialogFragment {
            val arguments = Bundle()
            // The keys and values of one map iterate in matching order, so index i in both lists
            // belongs to the same entry, which the index pairing in onActivityCreated relies on.
            arguments.putParcelableArrayList("argument_from_multiple_uri", ArrayList(multipleUri.keys))
            arguments.putParcelableArrayList("argument_to_multiple_uri", ArrayList(multipleUri.values))

            val fragment = CopyFileDialogFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}
