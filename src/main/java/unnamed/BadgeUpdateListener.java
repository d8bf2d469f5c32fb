package unnamed;

import android.view.View;

/**
 * Receives unread counts and puts them on the matching shortcuts.
 */
public interface BadgeUpdateListener {
    void updateBadges(CallMessageType kind, int count);

    void updateBadge(CallMessageType kind, int count, View child);
}
