/*
 * Supplies the current window attach count, which LongPressRunnable compares with the count
 * recorded when the press was scheduled.
 */
package unnamed;

public interface WindowAttachSource {

	int getCurrentWindowAttachCount();
	
}
