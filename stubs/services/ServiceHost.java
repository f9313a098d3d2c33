// Stand-in for Play services' API client host (library code merged into the app); plain.
package services;

public class ServiceHost {
}
