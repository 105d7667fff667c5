/*
 * Hosts a screen whose only runtime job is to forward an Intent. onCreateView inflates the layout
 * and hands the toolbar and fragment container to the base fragment. onResume then launches the
 * Intent stored under the "intent" argument and closes itself.
 */
package com.zendelix.showcase

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.zendelix.framework.views.LayoutBinding
import com.zendelix.naturfreunde.R
import com.zendelix.showcase.framework.BaseFragment
import com.zendelix.showcase.framework.views.LoadingStateView

/**
 * Starts the intent passed in the "intent" argument when resumed.
 */
class ContainerModuleFragment : BaseFragment() {
    private var loadingState: LoadingStateView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = LayoutBinding.inflate(R.layout.fragment_container_module, inflater, container)

        setToolbar(binding.findView(R.id.toolbar) as Toolbar)
        loadingState = binding.findView(R.id.loading_state) as LoadingStateView

        setFragmentContainer(binding.findView(R.id.fragment_container))

        return binding.root()
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume. A missing argument or a detached activity skips the launch,
        // but close() is still called below.
        arguments?.getParcelable<Intent>("intent")?.let { intent ->
            activity?.startActivity(intent)
        }

        close()
    }

    companion object ContainerFragmentCompanion
}
