package app.assistant2;

public final class ModelInstallContinuation extends t1.c_2 {
   public Object result;

   public int label;

   public final ModelInstaller owner;

   public ModelInstallContinuation(ModelInstaller owner, r1.d_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object m(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // Sets the top bit of label and re-enters owner.emit with this frame. Its return value
      // passes back unwrapped.
      return owner.emit(null, this);
   }
}
