/*
 * Renders one row of the app list. The views are inflated once in the constructor, and bindAppInfo
 * fills the icon, the label and, outside release builds, the package name. It dims and disables
 * the row when the app is not enabled. Each bind resets every property in both the enabled and
 * disabled branches, so a row can be rebound to another app. Clicks on an enabled row go to every
 * registered listener along with the AppInfo bound at that time.
 */
package com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.apps.applist.applistitem

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.mivonia.velnonor.client.BuildConfig
import com.mivonia.velnonor.client.R
import com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.apps.applist.AppInfo
import info.velnonor.device.wb_mvc.BaseObservableViewMvc

class AppListItemViewMvcImpl(
    inflater: LayoutInflater,
    parent: ViewGroup?
) :
    BaseObservableViewMvc<AppListItemViewMvc.Listener>(), AppListItemViewMvc {
    private val tvAppLabel: AppCompatTextView
    private val tvAppPackageName: AppCompatTextView
    private val ivAppIcon: AppCompatImageView

    init {
        // attachToRoot is false, so parent only supplies layout params and the caller attaches the
        // row.
        rootView = inflater.inflate(R.layout.dialog_app_list_item, parent, false)
            tvAppLabel = findViewById(R.id.tv_app_label)
            tvAppPackageName = findViewById(R.id.tv_app_package_name)
            ivAppIcon = findViewById(R.id.iv_app_icon)

    }

    private var appInfo: AppInfo? = null

    /**
     * Saturation 0 removes all colour, so the icon is drawn in grayscale. A new filter is built on
     * each disabled bind.
     */
    private fun getGrayScaleColorFilter(): ColorMatrixColorFilter {
        val cm = ColorMatrix()
        cm.setSaturation(0f)
        return ColorMatrixColorFilter(cm)
    }

    override fun bindAppInfo(appInfo: AppInfo) {
        val isEnabled = appInfo.isEnabled

        //region ivAppIcon
        ivAppIcon.apply {
            setImageDrawable(appInfo.icon)
            colorFilter = if (isEnabled) null else getGrayScaleColorFilter()
            // 255 is fully opaque, while 128 shows a disabled icon at roughly half opacity.
            imageAlpha = if (isEnabled) 255 else 128
        }

        //endregion

        //region tvAppLabel
        tvAppLabel.apply {
            // A disabled label stops copying the parent's pressed and focus state and is itself
            // disabled, so state-based styling treats it as disabled.
            isDuplicateParentStateEnabled = isEnabled
            setEnabled(isEnabled)
            text = appInfo.label
        }
        //endregion

        //region tvAppPackageName
        // the package name is only shown in non-release builds
        tvAppPackageName.let {
            // In release builds the let yields null and the text is never set, so the view stays
            // empty while it is hidden below.
            if (!BuildConfig.RELEASE) it else null
        }?.apply {
            text = appInfo.packageName
        }

        tvAppPackageName.visibility = getVisibleOrGone(!BuildConfig.RELEASE)

        //endregion

        //region rootView
        rootView.apply {
            // A disabled row is neither focusable nor enabled, and it gets a null click listener.
            // That clears any listener left from an earlier bind of an enabled app.
            isFocusable = isEnabled
            setEnabled(isEnabled)
            setOnClickListener(getRootViewOnClickListener(appInfo))
        }
        //endregion

        this.appInfo = appInfo
    }

    /**
     * Wraps a listener that notifies all registered listeners with the AppInfo captured here, then
     * returns null instead when the app is disabled.
     */
    private fun getRootViewOnClickListener(appInfo: AppInfo): View.OnClickListener? {
        return View.OnClickListener {
            listeners.forEach { it.onAppInfoClicked(appInfo) }
        }.let {
            if (appInfo.isEnabled) it else null
        }
    }

}
