package unnamed;

import java.io.Serializable;

/**
 * One widget chosen for a folder, named by the payload its LauncherWidgetInfo holds.
 */
public class PayloadEntry {
    public Serializable payload;

    public PayloadEntry(Serializable payload) {
        this.payload = payload;
    }
}
