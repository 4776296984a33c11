/*
 * Turns font options into a six-byte printer command made of two three-byte commands, whose third
 * bytes carry the flag bits and the size bits.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.printer;

public class FontParser {
    public byte[] getDefault() {
        return parseFont(0, 0, 0, 0, 0);
    }

    /**
     * Emphasize, bold and reverse set bits 0, 3 and 7 only when exactly 1. Width fills bits 4-6
     * and height bits 0-2, and either resets to 0 when outside 0-7. Example: (1,2,3,1,0) gives
     * 1|8=9 and 32|3=35, so {27,33,9,29,33,35}.
     */
    public byte[] parseFont(int emphasize, int selectWidth, int selectHeight, int bold, int reverse) {
        byte[] adjustedCommand = {27, 33, 0};
        if (emphasize == 0 || emphasize == 1) {
            adjustedCommand[2] = (byte) (adjustedCommand[2] | ((byte) emphasize));
        }
        if (bold == 0 || bold == 1) {
            adjustedCommand[2] = (byte) (adjustedCommand[2] | ((byte) (bold << 3)));
        }
        if (reverse == 0 || reverse == 1) {
            adjustedCommand[2] = (byte) (adjustedCommand[2] | ((byte) (reverse << 7)));
        }
        byte[] fontSize = {29, 33, 0};
        if (selectWidth < 0 || selectWidth > 7) {
            selectWidth = 0;
        }
        fontSize[2] = (byte) (fontSize[2] | ((byte) (selectWidth << 4)));
        if (selectHeight < 0 || selectHeight > 7) {
            selectHeight = 0;
        }
        fontSize[2] = (byte) (fontSize[2] | ((byte) selectHeight));
        return new byte[]{adjustedCommand[0], adjustedCommand[1], adjustedCommand[2], fontSize[0], fontSize[1], fontSize[2]};
    }
}
