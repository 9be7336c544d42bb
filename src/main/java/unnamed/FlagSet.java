package unnamed;

/**
 * Holds a value per id, which ids are set, and two flag bits per id.
 */
public final class FlagSet {
  public int presentFlags;
  public int flagBits1;
  public int flagBits2;

  public final int[] values;

  public FlagSet() {
    this.values = new int[10];
  }

  /**
   * Tests whether a value was set for the given id.
   *
   * @param flag the id
   * @return true if a value was set for the id
   */
  public boolean isSet(int flag) {
    // Java shifts an int by the low five bits only, so ids 32 and above wrap around. No bounds
    // check applies here.
    return ((1 << flag) & presentFlags) != 0;
  }

  // Ids beyond the value array are ignored.
  public FlagSet set(int flag, int mask, int value) {
    // With 10 slots, ids 10 and above change nothing.
    if (flag >= values.length) return this;
    int bitFlag = 1 << flag;
    presentFlags |= bitFlag;
    if ((mask & 1) != 0) {
      flagBits1 |= bitFlag;
    } else {
      flagBits1 &= ~bitFlag;
    }
    if ((mask & 2) != 0) {
      flagBits2 |= bitFlag;
    } else {
      flagBits2 &= ~bitFlag;
    }
    values[flag] = value;
    return this;
  }

}
