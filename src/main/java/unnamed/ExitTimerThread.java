/*
 * Sleeps for maxWaitTime (30000 ms), then clears the manager's singleton and ends the process. If
 * ActivityDataManager interrupts the sleep, the thread only logs and exits without doing either.
 */
package unnamed;

import android.util.Log;

/**
 * 
 * 实现退出程序（模拟进入后台一定时间后，程序进程结束）
 * 
 */
class ExitTimerThread extends Thread {
    /**
     * 等待时间 ms
     */
    static final int maxWaitTime = 30000;

    final ActivityDataManager manager;

    ExitTimerThread(ActivityDataManager m) {
        super();
        manager = m;
    }

    @Override
    public void run() {

        try {

            Thread.sleep(maxWaitTime);
            // 清空instance
            manager.clearInstance();
            manager.exitApp();

        } catch (InterruptedException e) {
            Log.d("ActivityDataManager", "timer interrupted");

        }
    }

}
