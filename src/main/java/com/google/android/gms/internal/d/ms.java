/*
 * Iterator over the bytes of an nb, walking indexes 0 to c - 1 through nb.b(int); mt uses it to
 * compare two nb values.
 */
package com.google.android.gms.internal.d;

import java.util.NoSuchElementException;

final class ms extends mu {
   final nb a;
   private int b = 0;
   private final int c;

   ms(nb source) {
      this.a = source;
      // The length is read once the source is set.
      this.c = source.b();
   }

   public final boolean hasNext() {
      return this.b < this.c;
   }

   public final byte a() {
      int current = this.b;
      // Past the end it throws NoSuchElementException instead of reading.
      if (current >= this.c) {
         throw new NoSuchElementException();
      } else {
         this.b = current + 1;
         return this.a.b(current);
      }
   }
}
