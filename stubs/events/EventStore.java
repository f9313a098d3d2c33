// Stand-in for a transport's event store (library code merged into the app); plain.
package events;

public class EventStore {
}
