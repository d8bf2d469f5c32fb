package unnamed;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Memory of the device (from /proc/meminfo) and of this process's heap.
 */
public class MemoryInfo {

    private final Runtime runtime = Runtime.getRuntime();

    /**
     * Heap still available to the process: the limit less what is in use, in bytes.
     */
    public long getAvailableHeap() {
        return runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
    }

    /**
     * The process heap limit, in bytes.
     */
    public long getMaxHeap() {
        return runtime.maxMemory();
    }

    /**
     * Device memory in kB, as /proc/meminfo gives it; 0 when unreadable.
     */
    public long getDeviceTotal() {
        return readMeminfo("MemTotal:");
    }

    /**
     * Free device memory, in bytes.
     */
    public long getDeviceFree() {
        return readMeminfo("MemFree:") * 1024L;
    }

    /**
     * The heap the process holds now, in bytes.
     */
    public long getProcessTotal() {
        return runtime.totalMemory();
    }

    /**
     * The free part of the heap the process holds, in bytes.
     */
    public long getProcessFree() {
        return runtime.freeMemory();
    }

    private static long readMeminfo(String key) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith(key)) {
                    String[] parts = line.substring(key.length()).trim().split("\\s+");
                    return Long.parseLong(parts[0]);
                }
            }
        } catch (IOException e) {
        } catch (NumberFormatException e) {
        } finally {
            IoUtils.closeQuietly(reader);
        }
        return 0;
    }
}
