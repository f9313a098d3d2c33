// Stand-in for the result a provider holder is handed (library code merged into the app); plain, carries nothing.
package app.task;

public final class ProviderResult {
}
