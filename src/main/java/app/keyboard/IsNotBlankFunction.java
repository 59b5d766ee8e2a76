package app.keyboard;

/**
 * Stateless, so the single INSTANCE serves all callers. The result is boxed to Boolean to fit the
 * generic signature of i.
 */
public final class IsNotBlankFunction extends B1.h_2 implements A1.l_2 {
   public static final IsNotBlankFunction INSTANCE;

   @Override
   public final Object i(final Object value) {
      String text = (String)value;
      B1.j_2.e("p0", text);
      return J1.j_2.F0(text) ^ true;
   }

   static {
      INSTANCE = new IsNotBlankFunction(1, J1.j_2.class, "isNotBlank", "isNotBlank(Ljava/lang/CharSequence;)Z", 1);
   }

   public IsNotBlankFunction(final int arity, final Class owner, final String name, final String signature, final int flags) {
      super(arity, owner, name, signature, flags);
   }
}
