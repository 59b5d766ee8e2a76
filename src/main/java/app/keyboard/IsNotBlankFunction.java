/*
 * Function-reference object wrapping Kotlin's isNotBlank so it can be passed where a one-argument
 * function is expected. One shared INSTANCE is built in the static block.
 */
package app.keyboard;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class IsNotBlankFunction extends FunctionReferenceImpl implements Function1 {
   public static final IsNotBlankFunction INSTANCE;

   @Override
   public final Object invoke(final Object value) {
      String text = (String)value;
      Intrinsics.checkNotNullParameter(text, "p0");
      // XOR with true negates isBlank: "" and "  " give false, "a" gives true.
      return StringsKt.isBlank(text) ^ true;
   }

   static {
      INSTANCE = new IsNotBlankFunction(1, StringsKt.class, "isNotBlank", "isNotBlank(Ljava/lang/CharSequence;)Z", 1);
   }

   public IsNotBlankFunction(final int arity, final Class owner, final String name, final String signature, final int flags) {
      super(arity, owner, name, signature, flags);
   }
}
