/*
 * Maps fragment classes to the screen-class names tracked for them, so ContainerModuleFragment
 * maps to "ContainerModule". ProBannerType holds the tracking names of banners.
 */
package com.zendelix.showcase

import androidx.fragment.app.Fragment

/**
 * The tracked screens, by the fragment that shows them.
 */
enum class ScreenNames(private val fragmentClass: Class<out Fragment>, val screenClass: String) {
    CONTAINER_MODULE(ContainerModuleFragment::class.java, "ContainerModule"),
    COPY_FILE(CopyFileDialogFragment::class.java, "CopyFile");

    enum class ProBannerType(val trackingName: String) {
        MAP("map"),
        TOUR_DETAIL("tour_detail"),
        OFFLINE_MAPS("offline_maps")
    }

    companion object {
        /**
         * Matches subclasses too and takes the first constant in declaration order, so the order
         * decides overlaps; returns null for an unmapped fragment.
         */
        @JvmStatic
        fun forFragment(fragment: Fragment) = values().firstOrNull { it.fragmentClass.isInstance(fragment) }
    }
}
