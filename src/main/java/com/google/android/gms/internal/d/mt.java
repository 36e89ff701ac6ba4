/*
 * Compares nb values byte by byte as unsigned numbers, then by length.
 */
package com.google.android.gms.internal.d;

import java.util.Comparator;

final class mt implements Comparator {
   public final int compare(Object left, Object right) {
      left = (nb)left;
      right = (nb)right;
      mw leftBytes = new ms((nb)left);
      mw rightBytes = new ms((nb)right);

      int result;
      do {
         // A prefix sorts first: [1] against [1, 2] ends here and compares lengths 1 and 2.
         if (!leftBytes.hasNext() || !rightBytes.hasNext()) {
            result = Integer.valueOf(((nb)left).b()).compareTo(((nb)right).b());
            return result;
         }

         // Masking with 255 makes 0xFF count as 255, so it sorts after 0x01 instead of as -1.
         result = Integer.valueOf(leftBytes.a() & 255).compareTo(Integer.valueOf(rightBytes.a() & 255));
      } while(result == 0);

      return result;
   }
}
