/*
 * An immutable record of one scan: a success flag, a timestamp and its value.
 */
package app.web;

public final class ScanEvent {
    public final boolean success;
    public final long timestamp;
    public final String value;
    public ScanEvent(boolean success, long timestamp, String value) {
        this.success = success; this.timestamp = timestamp; this.value = value;
    }
}
