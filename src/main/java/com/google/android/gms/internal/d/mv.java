/*
 * Array-backed byte sequence of length bytes read from index 0, with a checked accessor a(int), an
 * unchecked b(int) and b() giving the length.
 */
package com.google.android.gms.internal.d;

final class mv extends my {
   private final int c;

   mv(byte[] bytes, int offset, int length) {
      super(bytes);
      b(0, length, bytes.length);
      this.c = length;
   }

   protected final int a() {
      return 0;
   }

   public final byte a(int index) {
      int size = this.c;
      // The OR is negative when index is negative or index >= size: with size 4, index 4 gives -1
      // and throws, index 3 gives 3 and reads.
      if ((size - (index + 1) | index) < 0) {
         if (index < 0) {
            StringBuilder message = new StringBuilder(22);
            message.append("Index < 0: ");
            message.append(index);
            throw new ArrayIndexOutOfBoundsException(message.toString());
         } else {
            StringBuilder message = new StringBuilder(40);
            message.append("Index > length: ");
            message.append(index);
            message.append(", ");
            message.append(size);
            throw new ArrayIndexOutOfBoundsException(message.toString());
         }
      } else {
         return this.a[index];
      }
   }

   /**
    * No range check; the caller must keep index within 0 to b() - 1.
    */
   final byte b(int index) {
      return this.a[index];
   }

   public final int b() {
      return this.c;
   }
}
