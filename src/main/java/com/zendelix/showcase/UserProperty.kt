package com.zendelix.showcase

/**
 * User properties with their property keys.
 */
enum class UserProperty(val userProperty: String) {
    /**
     * The keys don't always match the names: ReduceMotion uses "accessibility_reduced_motion".
     */
    AccessibilityVoiceOver("accessibility_voice_over"),
    AccessibilityReduceMotion("accessibility_reduced_motion"),
    DarkMode("dark_mode"),
    FontScaleFactor("font_scale_factor"),
    ProLevel("pro_level")
}
