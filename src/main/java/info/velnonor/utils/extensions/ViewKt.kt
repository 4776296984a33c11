/*
 * View helpers that switch enabled and clickable together and show a TextView only when given
 * text.
 */
package info.velnonor.utils.extensions

import android.view.View
import android.widget.TextView

/**
 * Returns the same view for chaining.
 */
fun <T : View> T.setEnabledState(enabled: Boolean) = apply {
    isEnabled = enabled
    isClickable = enabled
}

fun TextView.setVisibilityByData(text: String?) {
    if (text == null) {
        this.visibility = View.GONE
    } else {
        this.setText(text)
        this.visibility = View.VISIBLE
    }
}
