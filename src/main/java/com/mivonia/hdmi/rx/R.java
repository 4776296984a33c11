package com.mivonia.hdmi.rx;

/**
 * Written by hand until aapt generates it; the ids are placeholders.
 */
@SuppressWarnings("unused")
public final class R {

    private R() {}

    public static final class layout {
        private layout() {}

        public static int hdmi_view = 2131558476;
    }
}
