/*
 * Names the two barcode kinds a print can use: QR, linear.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.printer.parameters

enum class BarCodyType{QR, LINEAR}
