/*
 * Immutable holder of the executor, event store, cache loader and dispatcher that
 * CloudServerSource.get() builds; ExecutorTask kind 0 reads its dispatcher.
 */
package app.core;

import events.EventStore;

import dispatch.Dispatcher;

import java.util.concurrent.Executor;

public final class ExecutorConfig {
    public final Executor executor;
    public final EventStore store;
    public final LoadCache cacheLoader;
    public final Dispatcher fetcher;

    public ExecutorConfig(Executor executor, EventStore store, LoadCache cacheLoader, Dispatcher fetcher) {
        this.executor = executor;
        this.store = store;
        this.cacheLoader = cacheLoader;
        this.fetcher = fetcher;
    }
}
