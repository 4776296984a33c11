package com.dalritia.binaryprefs;

import android.os.FileObserver;

import java.io.File;

/**
 * Registers built instances for changes of their file, so a change written by another instance
 * or process reaches their listeners without waiting for the next read.
 */
public final class ListenerRegistry {

    private static final int EVENTS = FileObserver.CLOSE_WRITE | FileObserver.MOVED_TO | FileObserver.DELETE;

    @SuppressWarnings("deprecation")
    public void register(final PreferencesInstance instance) {
        final File file = instance.getFile();
        FileObserver observer = new FileObserver(file.getParent(), EVENTS) {
            @Override
            public void onEvent(int event, String path) {
                if (file.getName().equals(path)) {
                    instance.onFileChanged();
                }
            }
        };
        instance.setObserver(observer);
        observer.startWatching();
    }
}
