/*
 * Runs one background upgrade check for the given UpgradeChecker. Whether the check succeeds or
 * throws, it records the check time and clears the checking flag, so a later checkUpgrade may
 * start again.
 */
package unnamed;

class UpgradeCheckThread2
extends Thread {
    final UpgradeChecker checker;

    UpgradeCheckThread2(UpgradeChecker checker) {
        this.checker = checker;
    }

    @Override
    public void run() {
        try {
            checker.checkInBackground(checker.context);
        } catch (Exception e) {
            //吃掉所有异常
        } finally {
            // 记录上次检测时间
            checker.recordLastCheckTime();
            checker.checking = false;
        }
    }
}
