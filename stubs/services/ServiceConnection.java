// Stand-in for Play services' client connection (library code merged into the app); plain, runs queued calls.
package services;

import java.util.ArrayDeque;

import logging.LogSink;

public class ServiceConnection {
    public LogSink client;
    public final ArrayDeque<Runnable> pending = new ArrayDeque<>();

    public void processPending() { Runnable r; while ((r = pending.poll()) != null) r.run(); }
}
