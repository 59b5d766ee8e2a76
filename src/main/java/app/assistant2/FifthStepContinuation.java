/*
 * Carries a suspended SettingsMappingCollector.emit call across suspension. When resumed it
 * records the result, sets label's sign bit and re-enters emit with a null value and itself.
 */
package app.assistant2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FifthStepContinuation extends ContinuationImpl {
  public Object result;

  public int label;

  public final SettingsMappingCollector owner;

  public FifthStepContinuation(final SettingsMappingCollector $owner, final Continuation completion) {
    super(completion);
    this.owner = $owner;
  }

  @Override
  public final Object invokeSuspend(final Object $result) {
    this.result = $result;
    this.label |= Integer.MIN_VALUE;
    return owner.emit(null, this);
  }
}
