/*
 * Names the hardware families; getDeviceType falls back to DEFAULT when no rule matches.
 */
package info.velnonor.wb_tools.device

enum class DeviceType {
    DEFAULT,
    ALLSEE,
    AMINO,
    GENERIC,
    GIADA,
    VESTEL,
    SONY,
    PHILIPS,
    QBIC,
    SHARP,
    HISENSE,
    PRODVX,
    BEELINK_GT_KING
}
