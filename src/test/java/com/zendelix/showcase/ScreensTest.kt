/*
 * Exercises two screens under Robolectric. ContainerModuleFragment is added to a MainActivity with
 * an optional Intent under the argument key "intent", and the test expects it to start that
 * Intent, if there is one, and to remove itself once main-thread work has run.
 * CopyFileDialogFragment is shown in CopyHostActivity, whose listener records each reported URI,
 * and copy waits until the dialog removes itself before reading them.
 */
package com.zendelix.showcase

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import com.zendelix.naturfreunde.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Records reports in order, nulls included, so tests can check both how many reports came and
 * which targets they named.
 */
class CopyHostActivity : FragmentActivity(), CopyFileDialogFragment.OnCopyListener {
    val copied = mutableListOf<Uri?>()

    override fun onUriSelected(fragment: CopyFileDialogFragment, uri: Uri?) {
        copied += uri
    }
}

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    @get:Rule
    val folder = TemporaryFolder()

    private fun showContainer(arguments: Bundle?): Pair<MainActivity, ContainerModuleFragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = ContainerModuleFragment().apply { this.arguments = arguments }
        // commitNow adds the fragment synchronously, so its view and toolbar exist before the
        // looper runs.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertNotNull(fragment.requireView().findViewById<Toolbar>(R.id.toolbar))
        shadowOf(Looper.getMainLooper()).idle()
        // Idling ran the fragment's queued work, after which the fragment is expected to be gone.
        assertFalse(fragment.isAdded)
        return activity to fragment
    }

    @Test
    fun containerModuleStartsItsIntentAndCloses() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://zendelix.com/tour/7"))
        val (activity, _) = showContainer(Bundle().apply { putParcelable("intent", intent) })

        assertEquals(intent.data, shadowOf(activity).nextStartedActivity.data)
    }

    @Test
    fun containerModuleWithoutIntentOnlyCloses() {
        val (activity, _) = showContainer(null)

        assertNull(shadowOf(activity).nextStartedActivity)
    }

    private fun copy(files: Map<Uri, Uri>): List<Uri?> {
        val host = Robolectric.buildActivity(CopyHostActivity::class.java).setup().get()
        val dialog = CopyFileDialogFragment.newInstance(files)
        dialog.show(host.supportFragmentManager, "copy")
        // Makes show take effect now, so requireDialog has a dialog to return.
        host.supportFragmentManager.executePendingTransactions()
        assertFalse(shadowOf(dialog.requireDialog()).isCancelable)
        // Loops the main thread until the dialog has removed itself, within idleUntil's ten-second
        // limit.
        idleUntil { !dialog.isAdded }
        return host.copied
    }

    @Test
    fun copyFileDialogCopiesEachFileAndReportsItsTarget() {
        val sources = listOf("one", "two").map { name -> folder.newFile(name).apply { writeText("bytes of $name") } }
        val targets = sources.map { File(folder.root, "${it.name}.copy") }

        // toMap keeps the zipped order, so reports are expected in source order: "one", then
        // "two".
        val copied = copy(sources.map(Uri::fromFile).zip(targets.map(Uri::fromFile)).toMap())

        assertEquals(targets.map(Uri::fromFile), copied)
        assertEquals(listOf("bytes of one", "bytes of two"), targets.map { it.readText() })
    }

    @Test
    fun copyFileDialogReportsNullOnceWhenNothingIsCopied() {
        val missing = Uri.fromFile(File(folder.root, "missing"))

        // A missing source copies nothing and is expected to give exactly one null report.
        assertEquals(listOf<Uri?>(null), copy(mapOf(missing to Uri.fromFile(File(folder.root, "target")))))
    }
}
