/*
 * Inflates one console row and shows a ConsoleLine's text colored by its numeric priority. The
 * constructor inflates the layout and looks up the text view. The adapter then calls
 * bindConsoleLine on every rebind, which sets the text and then the color.
 */
package com.mivonia.velnonor.client.clientprocess.screens.common.console.consolelistitem

import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView
import com.mivonia.velnonor.client.R
import com.mivonia.velnonor.client.clientprocess.screens.common.console.consoleline.ConsoleLine
import info.velnonor.log.Priority
import info.velnonor.wb_mvc.BaseViewMvc

class ConsoleItemViewMvcImpl(
    inflater: LayoutInflater,
    parent: ViewGroup?
) : BaseViewMvc(), ConsoleItemViewMvc {

    private val tvConsoleLine: AppCompatTextView
    private var consoleLine: ConsoleLine? = null

    init {
        // attachToRoot is false because RecyclerView attaches row views itself.
        rootView = inflater.inflate(R.layout.console_view_item, parent, false)

        tvConsoleLine = findViewById(R.id.tv_console_line)
    }

    override fun bindConsoleLine(line: ConsoleLine) {
        this.consoleLine = line

        tvConsoleLine.text = line.text

        colorText(line.priority)
    }

    /**
     * Maps log priorities to palette colors. A priority matching no branch returns early and keeps
     * the current text color, so on a recycled row it keeps whichever color the previous line set.
     */
    private fun colorText(priority: Int) {
        val color = when (priority) {
            Priority.ERROR.priority, Priority.ASSERT.priority -> getColor(R.color.colorDangerLight)
            Priority.WARN.priority -> getColor(R.color.colorWarningLight)
            Priority.INFO.priority, Priority.VERBOSE.priority -> getColor(R.color.colorDisabled)
            Priority.DEBUG.priority -> getColor(R.color.colorPrimary)
            else -> return
        }
        tvConsoleLine.setTextColor(color)
    }

    @ColorInt
    private fun getColor(@ColorRes id: Int): Int {
        // Context.getColor exists from API 23. Older devices fall back to the deprecated
        // Resources.getColor.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getContext().getColor(id)
        } else {
            getContext().resources.getColor(id)
        }
    }
}
