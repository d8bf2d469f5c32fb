/*
 * Checked exception for switcher failures, with constructors for no detail, a message, or a cause.
 */
package unnamed;

public class SwitcherException extends Exception {

    public SwitcherException() {
        super();
    }

    public SwitcherException(final String detailMessage) {
        super(detailMessage);
    }

    public SwitcherException(final Throwable throwable) {
        super(throwable);
    }

}
