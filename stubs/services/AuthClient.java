// Stand-in for Play services' signed-in API client (library code merged into the app); plain.
package services;

public class AuthClient {
}
