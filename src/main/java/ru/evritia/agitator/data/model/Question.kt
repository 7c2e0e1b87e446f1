package ru.evritia.agitator.data.model

data class Question(
    val id: Int,
    val text: String,
    val max_answers: Int,
    var next: Int?,
    var validation: KeyboardType?,
    val answers: List<Answer>
) {
    // No selection -> null; otherwise the first selected answer's next, falling back to the question's own next
    fun calculateNext(): Int? {
        // Only the first selected answer counts, even when max_answers allows several.
        return when(answers.count { it.selected }) {
            0 -> null
            else -> answers.firstOrNull { it.selected }?.next ?: next
        }
    }
}
