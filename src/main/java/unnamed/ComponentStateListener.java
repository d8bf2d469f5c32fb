/*
 * Callback contract reporting a component's enabled and installed flags plus a count.
 */
package unnamed;

import android.content.ComponentName;

public interface ComponentStateListener {
    public void onComponentStateChanged(ComponentName name, boolean enable, boolean installed, int count);
}
