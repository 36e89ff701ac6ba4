/*
 * Iterator base whose next() boxes the byte from a() and whose remove() always throws.
 */
package com.google.android.gms.internal.d;

abstract class mu implements mw {
   public final Object next() {
      return this.a();
   }

   public final void remove() {
      throw new UnsupportedOperationException();
   }
}
