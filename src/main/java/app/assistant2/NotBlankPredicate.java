/*
 * Shared Function1 NOT_BLANK that answers whether a String holds non-whitespace text.
 */
package app.assistant2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Function reference to {@code isNotBlank}.
 */
public final class NotBlankPredicate extends FunctionReferenceImpl implements Function1 {
  /**
   * The arguments describe the referenced function for Kotlin reflection.
   */
  public static final NotBlankPredicate NOT_BLANK = new NotBlankPredicate(1, StringsKt.class,
      "isNotBlank", "isNotBlank(Ljava/lang/CharSequence;)Z", 1);

  public NotBlankPredicate(int arity, Class owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }

  @Override
  public final Object invoke(Object o) {
    String value = (String)o;
    Intrinsics.checkNotNullParameter(value, "p0");
    // E.g. "a" gives true, and "" and "  " give false; a non-String argument fails the cast.
    return !StringsKt.isBlank(value);
  }
}
