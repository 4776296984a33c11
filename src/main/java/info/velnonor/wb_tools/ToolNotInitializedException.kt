/*
 * Thrown by ToolBox getters when a tool was never set.
 */
package info.velnonor.wb_tools

internal class ToolNotInitializedException : RuntimeException()
