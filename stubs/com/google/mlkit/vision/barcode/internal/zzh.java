// Stand-in for ML Kit's barcode scanner (library code merged into the app); decodes with ZXing.
package com.google.mlkit.vision.barcode.internal;

import mloptions.ScanOptions;
import mlscan.ScannerEngine;
import shared.EventLogger;
import vision.CancelSource;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public class zzh {
    /** The default options: every format the engine reads. */
    public static final ScanOptions g = new ScanOptions();

    /** Set once the scanner is closed. */
    public final AtomicBoolean a = new AtomicBoolean();
    public final ScannerEngine b;
    public final CancelSource c = new CancelSource();
    /** Executor the detection runs on. */
    public final Executor d;
    public final EventLogger logger;

    public zzh(ScannerEngine engine, Executor executor, EventLogger logger) {
        this.b = engine;
        this.d = executor;
        this.logger = logger;
    }
}
