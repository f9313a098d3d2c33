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
    public static final ScanOptions DEFAULT_OPTIONS = new ScanOptions();

    /** Set once the scanner is closed. */
    public final AtomicBoolean closed = new AtomicBoolean();
    public final ScannerEngine engine;
    public final CancelSource cancelSource = new CancelSource();
    /** Executor the detection runs on. */
    public final Executor executor;
    public final EventLogger logger;

    public zzh(ScannerEngine engine, Executor executor, EventLogger logger) {
        this.engine = engine;
        this.executor = executor;
        this.logger = logger;
    }
}
