/*
 * Builds a KeyElement by configuring a KeyElementBuilder inside a block.
 */
package com.mivonia.velnonor.client.clientprocess.features.keyboard

fun keyElement(
    block: KeyElementBuilder.() -> Unit,
): KeyElement {
    return KeyElementBuilder().apply(block).build()
}
