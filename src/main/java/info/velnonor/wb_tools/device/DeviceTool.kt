/*
 * Identifies the hardware family from Build fields, OS system properties, an installed package and
 * the UI mode, and caches the first result. getDeviceType tests rules in a fixed order and returns
 * the first match, so the order decides which family wins when several could apply. The isX
 * helpers read only the cache, so they return false until getDeviceType has run at least once.
 */
package info.velnonor.wb_tools.device

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import info.velnonor.utils.extensions.empty
import info.velnonor.wb_tools.system.property.SystemPropertiesTool
import java.util.regex.Pattern

class DeviceTool(context: Context, private val systemPropertiesTool: SystemPropertiesTool) {
    /**
     * Stays null until the first getDeviceType call stores its result.
     */
    private var currentlyUsedDeviceType: DeviceType? = null

    private val packageManager by lazy { context.packageManager }
    /**
     * All patterns are applied with matches(), which requires the whole field to equal the word,
     * ignoring case: "QBIC" matches, "QBIC Ltd" does not.
     */
    private val aminoManufacturerPattern by lazy { Pattern.compile("amino", Pattern.CASE_INSENSITIVE) }
    private val uiModeManager by lazy {
        context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
    }
    private val qbicManufacturerPattern by lazy {
        Pattern.compile("qbic", Pattern.CASE_INSENSITIVE)
    }
    private val giadaBrandPattern by lazy {
        Pattern.compile("giada", Pattern.CASE_INSENSITIVE)
    }
    private val philipsBrandPattern by lazy {
        Pattern.compile("philips", Pattern.CASE_INSENSITIVE)
    }
    private val vestelBrandPattern by lazy {
        Pattern.compile("vestel", Pattern.CASE_INSENSITIVE)
    }
    private val sharpBrandPattern by lazy {
        Pattern.compile("sharp", Pattern.CASE_INSENSITIVE)
    }
    private val hisenseManufacturerPattern by lazy {
        Pattern.compile("hisense", Pattern.CASE_INSENSITIVE)
    }
    private val proDvxManufacturerPattern by lazy {
        Pattern.compile("prodvx", Pattern.CASE_INSENSITIVE)
    }
    private val x96BrandPattern by lazy {
        // Compared against the brand, not the manufacturer, by the television rule in
        // getDeviceType.
        Pattern.compile("DroidLogic", Pattern.CASE_INSENSITIVE)
    }

    /**
     * Reads the first two dot-separated numbers of the incremental build version: "23.5.1" and
     * "24.0" pass, "23.4" fails, and a missing second segment or a non-numeric part throws inside
     * runCatching and yields false.
     */
    private fun isAminoFirmwareVersionHighEnough(): Boolean {
        val versionString =
            systemPropertiesTool.getOsProperty("ro.product.build.version.incremental", String.empty)
        if (versionString.isNullOrEmpty()) {
            return false
        }
        return runCatching {
            val versionSegments = versionString.split(".")
            val androidVersionFirstPart = versionSegments[0].toInt()
            val androidVersionSecondPart = versionSegments[1].toInt()

            androidVersionFirstPart > 23 || (androidVersionFirstPart == 23 && androidVersionSecondPart >= 5)
        }.getOrDefault(false)
    }

    /**
     * Requires both the installed package and the property set to exactly "true"; a missing
     * package throws and is caught as absent.
     */
    private fun isProDvxApiEnabled(): Boolean {
        val apiPackageExists =
            runCatching { packageManager.getPackageInfo("com.prodvx.api", 0) }.getOrNull() != null
        val isProDvxApiEnabledSystemProperty =
            systemPropertiesTool.getOsProperty("persist.sys.prodvxapienable", "false") == "true"
        return apiPackageExists && isProDvxApiEnabledSystemProperty
    }

    /**
     * The first call runs the checks; every later call returns the cached value, so property or
     * mode changes made afterwards are not seen.
     */
    fun getDeviceType(): DeviceType {
        return currentlyUsedDeviceType
            ?: run {
                val model = Build.MODEL
                val manufacturer = Build.MANUFACTURER
                val brand = Build.BRAND

                val result =
                    if (qbicManufacturerPattern.matcher(manufacturer).matches()) {
                        DeviceType.QBIC
                    } else if (giadaBrandPattern.matcher(brand).matches()) {
                        DeviceType.GIADA
                    } else if (manufacturer == "AZW" && model == "GTKing") {
                        DeviceType.BEELINK_GT_KING
                    } else if (vestelBrandPattern.matcher(brand).matches()) {
                        DeviceType.VESTEL
                    } else if (philipsBrandPattern.matcher(brand).matches()) {
                        DeviceType.PHILIPS
                    } else if (sharpBrandPattern.matcher(brand).matches()) {
                        DeviceType.SHARP
                    } else if (hisenseManufacturerPattern.matcher(manufacturer).matches()) {
                        DeviceType.HISENSE
                    } else if (proDvxManufacturerPattern.matcher(manufacturer).matches()
                        && isProDvxApiEnabled()
                    ) {
                        DeviceType.PRODVX
                    } else if (aminoManufacturerPattern.matcher(brand)
                            .matches() && isAminoFirmwareVersionHighEnough()
                    ) {
                        DeviceType.AMINO
                    } else if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION && x96BrandPattern.matcher(
                            brand
                        ).matches()
                    ) {
                        DeviceType.DEFAULT
                    } else if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION && !philipsBrandPattern.matcher(
                            brand
                        ).matches()
                    ) {
                        DeviceType.SONY
                    } else {
                        DeviceType.DEFAULT
                    }
                currentlyUsedDeviceType = result
                result
            }
    }

    /**
     * Reads only the cache, so it is false before getDeviceType has been called.
     */
    fun isGiada(): Boolean = currentlyUsedDeviceType == DeviceType.GIADA

    fun isPhilips(): Boolean = currentlyUsedDeviceType == DeviceType.PHILIPS

    fun isProDvx(): Boolean = currentlyUsedDeviceType == DeviceType.PRODVX

    fun isQbic(): Boolean = currentlyUsedDeviceType == DeviceType.QBIC

    fun isSony(): Boolean = currentlyUsedDeviceType == DeviceType.SONY
}
