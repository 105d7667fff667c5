/*
 * Only a holder for the BannerType enum; it keeps no state.
 */
package com.zendelix.showcase.framework

class AdBanner {

    enum class BannerType {
        EXTERNAL,
        EXTERNAL_SMALL,
        ZENDELIX_INTERNAL,
        DISCOVER
    }
}
