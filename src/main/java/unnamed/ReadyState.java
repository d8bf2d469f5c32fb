/*
 * Holds a public ready flag that is true from construction, set through activate.
 */
package unnamed;

public class ReadyState {
    public boolean ready;

    public ReadyState() {
        activate();
    }

    public final void activate() {
        ready = true;
    }
}
