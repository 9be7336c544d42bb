/*
 * Holds a byte range to read plus 256 rows of four ints and per-row hit, miss and limit counters,
 * which the constructor seeds from each row's index.
 */
package unnamed;

public class BitModel
    {
      public byte[] input;

      public int[][] probs;

      public int[] limits     = new int[256];
      public int[] hitCounts  = new int[256];
      public int[] missCounts = new int[256];
      public int[] slotCounts = new int[32];

      public int state;

      public int inputLength;

      public int inputOffset;

      public BitModel( byte[] buf , int offset , int len )
      {
        this.input = buf;
        this.inputOffset = offset;
        this.inputLength = len;
        this.probs = new int[256][];
        for ( int i = 0 ; i < 256 ; i++ )
        {
          probs[i] = new int[4];
          // Slots 0 to 2 start at i*16, so row 128 gets 2048; slot 3 stays 0.
          probs[i][2] = probs[i][1] = probs[i][0] = (i << 12) / 256;
          missCounts[i] = 256;
          hitCounts[i] = 0;
        }
      }
    }
