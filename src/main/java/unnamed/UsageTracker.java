package unnamed;

import java.util.Calendar;
import java.util.HashMap;

/**
 * Counts in which hours of the day the launcher is in use: each hour slot is reported to the stats
 * once an hour at most, per key.
 */
public class UsageTracker {
    private static UsageTracker instance;

    private final HashMap<String, long[]> lastUse = new HashMap<String, long[]>();

    public static synchronized UsageTracker getInstance() {
        if (instance == null) {
            instance = new UsageTracker();
        }
        return instance;
    }

    /**
     * The hour slot (0-23) of the time, or -1 when that slot was recorded less than an hour ago.
     */
    public synchronized int findSlot(long time, String key) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int slot = calendar.get(Calendar.HOUR_OF_DAY);
        long[] slots = lastUse.get(key);
        if (slots != null && slots[slot] > 0 && time - slots[slot] < 3600000L) {
            return -1;
        }
        return slot;
    }

    public synchronized void recordUsage(int slot, long time, String key) {
        long[] slots = lastUse.get(key);
        if (slots == null) {
            slots = new long[24];
            lastUse.put(key, slots);
        }
        slots[slot] = time;
        StatManager.trackStatus("usage." + key, slot);
    }
}
