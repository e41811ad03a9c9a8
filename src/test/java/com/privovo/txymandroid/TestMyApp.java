/*
 * An application class that Robolectric runs in place of MyApp so that Fresco can start without
 * loading native libraries.
 */
package com.privovo.txymandroid;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;

/**
 * Robolectric's application (Test + the manifest's MyApp): Fresco's native code can't load on the
 * JVM, so SoLoader runs in test mode and Fresco keeps its images on the Java heap.
 */
public class TestMyApp extends MyApp {
    @Override
    public void onCreate() {
        // Test mode is switched on first, ahead of both the parent's start-up and Fresco's
        // initialize call.
        SoLoader.setInTestMode();
        super.onCreate();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build());
    }
}
