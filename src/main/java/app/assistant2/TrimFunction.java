/*
 * Shared Function1 TRIM that strips leading and trailing whitespace from a String.
 */
package app.assistant2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Function reference to {@code trim}.
 */
public final class TrimFunction extends FunctionReferenceImpl implements Function1 {
  /**
   * The arguments describe the referenced trim function for Kotlin reflection.
   */
  public static final TrimFunction TRIM = new TrimFunction(1, StringsKt.class, "trim",
      "trim(Ljava/lang/String;)Ljava/lang/String;", 1);

  public TrimFunction(int arity, Class owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }

  @Override
  public final Object invoke(Object o) {
    String value = (String)o;
    Intrinsics.checkNotNullParameter(value, "p0");
    // trim returns a CharSequence, so toString turns it back into a String; e.g. "  ab " gives
    // "ab".
    return StringsKt.trim(value).toString();
  }
}
