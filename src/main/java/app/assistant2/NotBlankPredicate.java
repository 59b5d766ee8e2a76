package app.assistant2;

import A1.Function1;
import B1.FunctionReferenceImpl;
import B1.Intrinsics;
import J1.StringsKt;

/**
 * Function reference to {@code isNotBlank}.
 */
public final class NotBlankPredicate extends FunctionReferenceImpl implements Function1 {
  /**
   * Shared instance. Using it avoids building a new reference object each time.
   */
  public static final NotBlankPredicate NOT_BLANK = new NotBlankPredicate(1, StringsKt.class,
      "isNotBlank", "isNotBlank(Ljava/lang/CharSequence;)Z", 1);

  public NotBlankPredicate(int arity, Class owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }

  @Override
  public final Object invoke(Object o) {
    // The cast throws ClassCastException when the argument is not a String.
    String value = (String)o;
    Intrinsics.e("p0", value);
    // Boxed to Boolean. "" and "   " give false, " a " gives true.
    return !StringsKt.isBlank(value);
  }
}
