/*
 * Four kinds of item: file, text, link or image.
 */
package ru.evritia.agitator.data.model

enum class ItemType {
    File,
    Text,
    Link,
    Image,
}
