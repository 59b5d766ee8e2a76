/*
 * Keeps the repository, mutex and argument of a suspended AppConstants.runLocked call. On resume
 * it stores the result in argument, sets the sign bit of label and re-enters runLocked.
 */
package app.assistant2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class RepositoryCallContinuation extends ContinuationImpl {
  public AppConstants repository;

  public Mutex mutex;

  public Object argument;

  public int label;

  public final AppConstants owner;

  public RepositoryCallContinuation(final AppConstants $owner, final ContinuationImpl completion) {
    super(completion);
    this.owner = $owner;
  }

  @Override
  public final Object invokeSuspend(final Object $result) {
    this.argument = $result;
    this.label |= Integer.MIN_VALUE;
    return AppConstants.runLocked(this.owner, this);
  }
}
