package ru.evritia.agitator.ui.widgets

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText

/**
 * Phone field shown as "+7 (900) 123-45-67"; rawText holds only the digits typed into the mask
 * (ten for a full number).
 */
class MaskedEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextInputEditText(context, attrs) {

    var rawText: String = ""
        private set

    private var formatting = false

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // The replace below fires this watcher again; the flag makes that nested call
                // return at once instead of recursing.
                if (formatting) return
                formatting = true
                // The prefix is stripped first so its 7 is not read as a digit. "+7 (900)
                // 123-45-67" gives "9001234567", and digits past ten are dropped.
                rawText = s.toString().removePrefix(PREFIX).filter { it.isDigit() }.take(DIGITS)
                s.replace(0, s.length, format(rawText))
                formatting = false
            }
        })
    }

    companion object {
        private const val PREFIX = "+7"
        private const val MASK = "+7 (###) ###-##-##"
        private const val DIGITS = 10

        // Fills the mask up to the last digit typed, so deleting never meets a fixed character
        fun format(digits: String): String {
            // With no digits the field is cleared completely, so the prefix goes away with the
            // last digit.
            if (digits.isEmpty()) return ""
            val out = StringBuilder()
            var i = 0
            for (c in MASK) {
                // Stops right after the last typed digit: "900" gives "+7 (900" and "9001" gives
                // "+7 (900) 1".
                if (i == digits.length) break
                if (c == '#') out.append(digits[i++]) else out.append(c)
            }
            return out.toString()
        }
    }
}
