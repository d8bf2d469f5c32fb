package unnamed;

class ValueTypePair {

  private int value;

  private int type;

  public ValueTypePair(final long value, final int type) {
    // The long is narrowed to int, so high bits are dropped.
    this.value = (int) value;
    this.type = type;
  }

  public int getValue() {
    return value;
  }

  public int getType() {
    return type;
  }

}
