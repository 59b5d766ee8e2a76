package app.assistant2;

import t1.ContinuationImpl;

/**
 * Resumes AppConstants.runLocked. repository, mutex and argument hold its state across the
 * suspension. The sign bit in label marks re-entry.
 */
public final class RepositoryCallContinuation extends ContinuationImpl {
  public AppConstants repository;

  public S1.a_2 mutex;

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
