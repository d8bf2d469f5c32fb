/*
 * Pairs a timeout in milliseconds with an icon resource id; the long timeout is cast to int, so
 * values above Integer.MAX_VALUE wrap.
 */
package unnamed;

class ValueTypePair {

  private int timeoutMs;

  private int iconResId;

  public ValueTypePair(final long timeoutMs, final int iconResId) {
    this.timeoutMs = (int) timeoutMs;
    this.iconResId = iconResId;
  }

  public int getTimeoutMs() {
    return timeoutMs;
  }

  public int getIconResId() {
    return iconResId;
  }

}
