/*
 * Holds an int set at construction and read through getValue; the companion, reached through the
 * static companion field, returns the default value 0.
 */
package mall.value;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class IntValue {
   public static final IntValue.Companion companion = new IntValue.Companion((DefaultConstructorMarker)null);
   private static final int DEFAULT = 0;
   private int value;

   public IntValue(int value) {
      this.value = value;
   }

   public final int getValue() {
      return this.value;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }

      public final int getDefault() {
         return IntValue.DEFAULT;
      }
   }
}
