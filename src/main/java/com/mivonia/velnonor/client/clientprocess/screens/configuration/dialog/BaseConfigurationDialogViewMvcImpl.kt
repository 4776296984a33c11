/*
 * Builds the device configuration dialog from an inflated layout and turns widget events into
 * calls on each registered listener. Edits to the server URL, switch toggles, spinner picks and
 * button clicks go through this class's own TextWatcher, OnCheckedChangeListener and
 * OnItemSelectedListener callbacks. Those callbacks map view ids to keys or enum names before they
 * notify listeners. Two fields hold mutable state: whether the advanced options panel is open, and
 * the countdown timer. While the countdown runs, the accept label shows the time left, and when it
 * ends the configuration is accepted unless stopCountDownTimer cancels it first.
 */
package com.mivonia.velnonor.client.clientprocess.screens.configuration.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener
import android.widget.CompoundButton
import android.widget.CompoundButton.OnCheckedChangeListener
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.transition.TransitionManager

import com.mivonia.utils.tools.Tools
import com.mivonia.velnonor.client.R
import com.mivonia.velnonor.client.clientprocess.screens.common.selector.DeviceTypeEnum
import com.mivonia.velnonor.client.clientprocess.screens.common.selector.QbicDisplayModeEnum
import com.mivonia.velnonor.client.clientprocess.screens.common.selector.RunningModeEnum
import com.mivonia.velnonor.client.clientprocess.screens.common.selector.SpinnerAdapter
import com.mivonia.velnonor.client.clientprocess.screens.configuration.dialog.BaseConfigurationDialogFragment.DeviceConfigSwitchKeys

import info.velnonor.device.wb_mvc.BaseObservableViewMvc
import info.velnonor.utils.extensions.setEnabledState

class BaseConfigurationDialogViewMvcImpl(
        private val inflater: LayoutInflater,
        parent: ViewGroup?
) :
        BaseObservableViewMvc<BaseConfigurationDialogViewMvc.Listener>(),
        BaseConfigurationDialogViewMvc,
        OnItemSelectedListener,
        OnCheckedChangeListener {

    companion object {
        /**
         * The countdown lasts 120000 ms, which is two minutes, and ticks once per second, so the
         * label starts close to 02:00.
         */
        private const val DIALOG_TIMEOUT_IN_MILLIS = 120000L
    }

    // The root view has to be set before the views below are looked up.
    init {
        // Passing false for attachToRoot means the parent only supplies layout params, and the
        // caller adds the view. Initializers run in declaration order, so this block runs before
        // the findViewById properties below.
        rootView = inflater.inflate(R.layout.dialog_device_configuration, parent, false)
    }

    private val contentConstraintLayout =
            findViewById<ConstraintLayout>(R.id.layout_device_configuration_options)
    private val icOpenSettings = findViewById<ImageView>(R.id.icon_open_settings).apply {
        setOnClickListener {
            Tools.startSettings(getContext())
        }
    }
    private val etServerUrl = findViewById<EditText>(R.id.et_dc_input)
    /**
     * The whole layout acts as the accept button, while btnText is its label. The label switches
     * between the accept text, the server check text and the countdown.
     */
    private val btnLayout = findViewById<LinearLayoutCompat>(R.id.include_btn)
    private val btnText = findViewById<AppCompatTextView>(R.id.btn_progress_txt)
    private val btnReadConfig = findViewById<AppCompatButton>(R.id.btn_read_config)
    private val progressBar = findViewById<ProgressBar>(R.id.btn_progress_bar)

    /**
     * The listener is attached here at construction, so setting isChecked in
     * setDebugEnableWithArgs is also reported through onCheckedChanged.
     */
    private val switchShowDebug = findViewById<SwitchCompat>(R.id.sw_dc_debug_log_enable).apply {
        setOnCheckedChangeListener(this@BaseConfigurationDialogViewMvcImpl)
    }

    private val switchLocking = findViewById<SwitchCompat>(R.id.sw_dc_lock)

    /**
     * This is assigned in the init block below because it is needed again in
     * setQbicPropertyEnable.
     */
    private val qbicDisplayMode: Spinner

    /**
     * False means the basic constraint layout is shown. The click listener flips it only after it
     * has used the old value.
     */
    private var isAdvancedOptionsOpened = false

    private var timer: CountDownTimer? = null

    init {
        // The keyboard is shown when the URL field gains focus and hidden when it loses focus.
        etServerUrl.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            val inputManager =
                    v!!.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (hasFocus)
                inputManager.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT)
            else
                inputManager.hideSoftInputFromWindow(v.windowToken, 0)
        }

        etServerUrl.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Each listener gets the full current text, not just the changed range. This also
            // fires for setUrl, because setText triggers the watcher, and a null sequence notifies
            // no one.
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                for (listener in listeners) {
                    charSequence?.toString()?.let { listener.onServerUrlChanged(it) }
                }
            }

            override fun afterTextChanged(editable: Editable?) {
            }

        })

        // The auto-update switch is not kept as a field, so its state reaches listeners only
        // through onCheckedChanged.
        findViewById<SwitchCompat>(R.id.sw_dc_auto_update_enable)
                .setOnCheckedChangeListener(this)

        setUpSpinner(findViewById(R.id.sp_dc_device_type), DeviceTypeEnum.values(),
                getString(R.string.device_type_title))
        // setEnabledState returns the spinner, so the running mode spinner is disabled before
        // setUpSpinner runs.
        setUpSpinner(findViewById<Spinner>(R.id.sp_dc_running_mode).setEnabledState(false),
                RunningModeEnum.values(), getString(R.string.running_mode_title))
        qbicDisplayMode = findViewById(R.id.sp_dc_qbic_display_mode)
        setUpSpinner(qbicDisplayMode, QbicDisplayModeEnum.values(),
                getString(R.string.qbic_display_mode_title))

        btnReadConfig.setOnClickListener {
            for (listener in listeners) {
                listener.onReadConfigurationClicked()
            }
        }
        btnText.text = getString(R.string.btn_text_accept)
        btnLayout.setOnClickListener {
            acceptConfiguration()
        }

        setUpAdvancedOptionsButton()
    }

    /**
     * The label changes to the server check text while the progress bar is visible, and
     * hideProgress restores both.
     */
    override fun showProgress() {
        btnText.text = getString(R.string.btn_text_check_server)
        progressBar.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        btnText.text = getString(R.string.btn_text_accept)
        progressBar.visibility = View.GONE
    }

    override fun startCountDownTimer() {
        // Each tick rewrites the label with the time left. When the timer ends, it runs the same
        // accept path as tapping the button.
        timer = object : CountDownTimer(DIALOG_TIMEOUT_IN_MILLIS, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                // For example, 75500 ms gives 75 whole seconds, which is minutes 1 and seconds 15,
                // so the label reads "<accept text> (01:15)".
                val minutes = (millisUntilFinished / 1000) / 60
                val seconds = (millisUntilFinished / 1000) % 60

                btnText.text =
                        "${getString(R.string.btn_text_accept)} " +
                                "(${convertTimeToString(minutes)}:${convertTimeToString(seconds)})"
            }

            override fun onFinish() {
                acceptConfiguration()
            }
        }.start()
    }

    private fun convertTimeToString(time: Long): String {
        // Values below 10 are zero-padded, so 5 gives "05" and 12 stays "12".
        return if (time < 10) "0$time" else time.toString()
    }

    override fun setQbicPropertyEnable(enable: Boolean) {
        qbicDisplayMode.setEnabledState(enable)
    }

    override fun setUrl(url: String) {
        etServerUrl.setText(url)
    }

    override fun setDebugEnableWithArgs(enable: Boolean, defaultValue: Boolean) {
        switchShowDebug.apply {
            this.isEnabled = enable
            this.isChecked = defaultValue
        }
    }

    /**
     * The listener is attached after isChecked is set. On the first call, the default value is
     * therefore never reported, and a later call reports it only if the previous call passed
     * enable true.
     */
    override fun setLockingPropertyEnableWithArgs(enable: Boolean, defaultValue: Boolean) {
        switchLocking.apply {
            this.isEnabled = enable
            this.isChecked = defaultValue
            this.setOnCheckedChangeListener(if (enable) this@BaseConfigurationDialogViewMvcImpl else null)
        }
    }

    /**
     * Cancelling prevents onFinish, so the configuration is not accepted automatically, and the
     * label loses its countdown suffix.
     */
    override fun stopCountDownTimer() {
        timer?.cancel()
        timer = null
        btnText.text = getString(R.string.btn_text_accept)
    }

    /**
     * Only the accept layout is affected; the read config button keeps its own state.
     */
    override fun setAcceptButtonEnable(enable: Boolean) {
        btnLayout.isEnabled = enable
    }

    /**
     * The switch id is mapped to a DeviceConfigSwitchKeys value. A null button or any other id
     * returns before any listener is called.
     */
    override fun onCheckedChanged(button: CompoundButton?, checked: Boolean) {
        val setting = when (button?.id) {
            R.id.sw_dc_debug_log_enable -> DeviceConfigSwitchKeys.ENABLE_DEBUG
            R.id.sw_dc_auto_update_enable -> DeviceConfigSwitchKeys.AUTO_UPDATE
            R.id.sw_dc_lock -> DeviceConfigSwitchKeys.LOCK
            else -> null
        } ?: return

        for (listener in listeners) {
            listener.onSwitchChanged(setting, checked)
        }
    }

    /**
     * The selected item is reduced to its enum name, and any other item type gives an empty
     * string. The spinner id then decides which listener method receives it, and unknown ids are
     * ignored.
     */
    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (adapterView == null) return
        val selectedItem = adapterView.getItemAtPosition(position)
        val selectedItemValue = when (selectedItem) {
            is DeviceTypeEnum -> selectedItem.name
            is RunningModeEnum -> selectedItem.name
            is QbicDisplayModeEnum -> selectedItem.name
            else -> ""
        }

        when (adapterView.id) {
            R.id.sp_dc_device_type ->
                for (listener in listeners) {
                    listener.onDeviceTypeSelected(selectedItemValue)
                }
            R.id.sp_dc_running_mode ->
                for (listener in listeners) {
                    listener.onRunningModeSelected(selectedItemValue)
                }

            R.id.sp_dc_qbic_display_mode ->
                for (listener in listeners) {
                    listener.onQbicDisplayModeSelected(selectedItemValue)
                }
        }
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {
    }

    /**
     * The helpers take the value from before the flip. When closed (false), a click shows the up
     * arrow and primary color and applies the advance layout; then the flag becomes true, and the
     * next click reverses all three.
     */
    private fun getAdvancedOptionsClickListener() = View.OnClickListener {

        setDrawableRight(it, getToggledDrawable(isAdvancedOptionsOpened))
        setViewColor(it, getToggledColor(isAdvancedOptionsOpened))
        setConstraintSetAnimation(getToggledResourceId(isAdvancedOptionsOpened))

        isAdvancedOptionsOpened = !isAdvancedOptionsOpened

        for (listener in listeners) {
            listener.onAdvanceOptionsOpened()
        }
    }

    private fun getToggledColor(isActive: Boolean) =
            if (isActive) ContextCompat.getColor(getContext(), R.color.colorSecondary)
            else ContextCompat.getColor(getContext(), R.color.colorPrimary)

    private fun getToggledDrawable(isActive: Boolean) =
            if (isActive) ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_drop_down)
            else ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_drop_up)

    private fun getToggledResourceId(isActive: Boolean) =
            if (isActive) R.layout.device_config_dialog_options
            else R.layout.device_config_dialog_options_advance


    /**
     * Constraints are copied from the given layout resource and applied to the content layout, and
     * then a delayed transition is started on that layout.
     */
    private fun setConstraintSetAnimation(resourceId: Int) {
        ConstraintSet().apply {
            clone(getContext(), resourceId)
            applyTo(contentConstraintLayout)
        }
        TransitionManager.beginDelayedTransition(contentConstraintLayout)
    }


    private fun setDrawableRight(view: View, drawable: Drawable?) {
        // A view that is not a TextView is ignored, and a null drawable leaves the current
        // compound drawables unchanged.
        val textView = view as? TextView ?: return

        drawable?.apply {
            // The size is the text size in pixels. For example, 48 px text gives a 48 px
            // drawable.
            val drawableSize = textView.textSize.toInt()
            setBounds(0, 0, drawableSize, drawableSize)
            textView.setCompoundDrawables(null, null, this, null)
        }

    }

    private fun setUpAdvancedOptionsButton() {
        val textView = findViewById<TextView>(R.id.advanced_options)
        // The flag is negated here so the initial closed state gets the down arrow and secondary
        // color, the same look the click listener sets when it closes the panel. setDrawableRight
        // runs before setViewColor so the new arrow is tinted too.
        setDrawableRight(textView, getToggledDrawable(!isAdvancedOptionsOpened))
        setViewColor(textView, getToggledColor(!isAdvancedOptionsOpened))
        textView.setOnClickListener(getAdvancedOptionsClickListener())
    }

    /**
     * This class listens to every spinner set up here, and the header name is passed to
     * SpinnerAdapter along with the enum values.
     */
    private fun <E : Enum<E>> setUpSpinner(spinner: Spinner, data: Array<E>, headerName: String) {
        spinner.onItemSelectedListener = this
        spinner.adapter = SpinnerAdapter(getContext(), data, headerName, inflater)
        // Position 1 is selected at setup, and its item is reported through onItemSelected once
        // the spinner delivers the selection.
        spinner.setSelection(1)
    }

    /**
     * A single color is applied to the text, to a 1 px stroke on the underline_shape layer when
     * the background is a LayerDrawable holding a GradientDrawable there, and to every non-null
     * compound drawable.
     */
    private fun setViewColor(view: View?, color: Int) {

        (view as? TextView)?.apply {
            setTextColor(color)
            (this.background as? LayerDrawable)
                    ?.findDrawableByLayerId(R.id.underline_shape)
                    ?.let { it as? GradientDrawable }
                    ?.setStroke(1, color)

            for (drawable in compoundDrawables) {
                drawable?.apply {
                    DrawableCompat.wrap(this)
                            .setTint(color)
                }
            }
        }
    }

    /**
     * Both the accept button and the timer's onFinish use this path.
     */
    private fun acceptConfiguration() {
        for (listener in listeners) {
            listener.onConfigurationAcceptedClicked()
        }
    }
}
