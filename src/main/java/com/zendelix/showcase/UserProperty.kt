/*
 * Lists user properties, each paired with the snake_case key string stored in userProperty.
 */
package com.zendelix.showcase

/**
 * User properties with their property keys.
 */
enum class UserProperty(val userProperty: String) {
    AccessibilityVoiceOver("accessibility_voice_over"),
    AccessibilityReduceMotion("accessibility_reduce_motion"),
    DarkMode("dark_mode"),
    FontScaleFactor("font_scale_factor"),
    ProLevel("pro_level")
}
