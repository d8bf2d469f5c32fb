package unnamed;

import android.os.Message;

/**
 * Receives the messages of a handler, so the code that runs them can stand apart from it.
 */
public interface MessageCallback {
    void onMessage(Message msg);
}
