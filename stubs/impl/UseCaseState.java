// Stand-in for a use case's attachment record on a camera (library code merged into the app).
package impl;

public final class UseCaseState {
    public final Object useCase;
    public boolean attached;
    public boolean active;

    public UseCaseState(Object useCase) { this.useCase = useCase; }
}
