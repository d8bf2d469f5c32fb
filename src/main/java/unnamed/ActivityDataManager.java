/*
 * Tracks the app's live Android activities in one shared static list and ends the process once
 * none are left. Removing the last activity while in the foreground, or coming back to the
 * foreground with an empty list, starts an ExitTimerThread. Adding an activity or entering the
 * background interrupts that timer. All list and timer changes go through the one static lock, and
 * the null check on exitTimer keeps it to one timer thread at a time.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理所有activity并实现退出程序
 *
 */
public class ActivityDataManager {
    public static final List<Activity> activities = new ArrayList<Activity>();
    public static final Object lock = new Object();
    private static ActivityDataManager instance = null;
    public static Thread exitTimer = null;

    /**
     * 进入后台的时候设置为false 如果有多个activity怎样处理？
     */
    public boolean foreground = true;

    private ActivityDataManager() {
    }

    /**
     * Creates the singleton lazily under the lock, so threads calling at the same time share one
     * manager. After clearInstance, the next call builds a fresh manager.
     */
    public static ActivityDataManager getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new ActivityDataManager();
            }
        }

        return instance;
    }

    /**
     * 清空单例，该方法非公用API
     */
    protected void clearInstance() {
        synchronized (lock) {
            instance = null;
        }
    }

    public void addActivity(Activity activity) {
        if (activity == null) {
            throw new NullPointerException();
        }

        synchronized (lock) {
            activities.add(activity);
            cancelExitTimer();// 如果有退出timer，就停止退出

        }
    }

    public void removeActivity(Activity activity) {
        synchronized (lock) {
            // Removing an activity that was never added leaves the list unchanged, but the
            // empty-list check below still runs.
            activities.remove(activity);

            // 如果list size==0，就启动退出timer
            if (activities.size() == 0 && foreground) {
                startExitTimer();
            }
        }

    }

    public void enterBackground() {
        synchronized (lock) {
            if (!activities.isEmpty()) {

                this.foreground = false;
                cancelExitTimer();
            }

        }

    }

    public void enterForeground() {
        if (!foreground) {
            synchronized (lock) {

                foreground = true;

                if (activities.size() == 0) {
                    startExitTimer();
                }
            }
        }

    }

    public void exitApp() {

        System.exit(0);
    }

    /**
     * Locking again while a caller already holds the lock is fine because Java monitors are
     * reentrant.
     */
    private void startExitTimer() {
        synchronized (lock) {
            if (exitTimer == null) {

                exitTimer = new ExitTimerThread(this);
                exitTimer.start();
            }
        }
    }

    private void cancelExitTimer() {
        synchronized (lock) {
            if (exitTimer != null) {
                exitTimer.interrupt();
                exitTimer = null;
            }
        }
    }

}
