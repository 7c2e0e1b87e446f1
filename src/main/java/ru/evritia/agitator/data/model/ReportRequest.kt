/*
 * Holds the contents of one report as 32 optional strings: a general group with no suffix plus one
 * group for each of seven networks and messengers, each group carrying a file, link, screenshot
 * and text value. Every field defaults to null, so a caller names only the fields it has.
 */
package ru.evritia.agitator.data.model

/**
 * As a data class it supplies copy(), so one group can be filled without restating the others. Its
 * equals() compares all 32 fields, so two reports that differ only in one platform's text are
 * unequal.
 */
data class ReportRequest(
    // Основное
    val file: String? = null,
    val link: String? = null,
    val screenshot: String? = null,
    val text: String? = null,
    
    // ВКонтакте
    val file_vk: String? = null,
    val link_vk: String? = null,
    val screenshot_vk: String? = null,
    val text_vk: String? = null,
    
    // Facebook
    val file_facebook: String? = null,
    val link_facebook: String? = null,
    val screenshot_facebook: String? = null,
    val text_facebook: String? = null,
    
    // Instagram
    val file_instagram: String? = null,
    val link_instagram: String? = null,
    val screenshot_instagram: String? = null,
    val text_instagram: String? = null,
    
    // Одноклассники
    val file_odnoklassniki: String? = null,
    val link_odnoklassniki: String? = null,
    val screenshot_odnoklassniki: String? = null,
    val text_odnoklassniki: String? = null,
    
    // WhatsApp
    val file_whatsapp: String? = null,
    val link_whatsapp: String? = null,
    val screenshot_whatsapp: String? = null,
    val text_whatsapp: String? = null,
    
    // Telegram
    val file_telegram: String? = null,
    val link_telegram: String? = null,
    val screenshot_telegram: String? = null,
    val text_telegram: String? = null,
    
    // Viber
    val file_viber: String? = null,
    val link_viber: String? = null,
    val screenshot_viber: String? = null,
    val text_viber: String? = null
)
