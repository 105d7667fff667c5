/*
 * Dark mode means the night bits of uiMode equal YES; an undefined night mode counts as light.
 */
package com.zendelix.showcase.framework

import android.content.Context
import android.content.res.Configuration

object ThemeUtils {

    @JvmStatic
    fun isDarkMode(context: Context) =
        (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}
