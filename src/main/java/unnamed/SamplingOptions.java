/*
 * Immutable one-byte flag set in which bit 0x1 marks a sampled trace. Equality and hashing use
 * only the byte, so two instances with the same flags are interchangeable.
 */
package unnamed;

import java.util.Arrays;

public final class SamplingOptions {
  private static final byte IS_SAMPLED = 0x1;

  public final byte flags;

  public SamplingOptions(byte flags) {
    this.flags = flags;
  }

  public boolean isSampled() {
    // Tests only the lowest bit: flags 0x3 is sampled, while 0x2 is not.
    return (flags & IS_SAMPLED) != 0;
  }

  /**
   * Options with all flags cleared.
   */
  public static final SamplingOptions DEFAULT = new SamplingOptions((byte) 0);

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    } else if (!(obj instanceof SamplingOptions)) {
      return false;
    } else {
      SamplingOptions that = (SamplingOptions) obj;
      return flags == that.flags;
    }
  }

  @Override
  public int hashCode() {
    // Hashes a one-element array so the value stays consistent with equals, which compares only
    // flags.
    return Arrays.hashCode(new byte[] { flags });
  }

  @Override
  public String toString() {
    // Only the sampled bit is printed, so flags 0x1 and 0x3 give the same text.
    return "TraceOptions{" + "sampled=" + isSampled() + "}";
  }


}
