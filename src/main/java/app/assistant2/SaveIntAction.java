/*
 * DataStore edit block that writes one int under the repository's levelKey. create puts the
 * captured value into a copy bound to the preferences being edited, and invoke runs that copy
 * immediately.
 */
package app.assistant2;

import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.Preferences.Key;
import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

/**
 * Persists an int setting into the keyboard preference store.
 */
public final class SaveIntAction extends SuspendLambda implements Function2<Object, Object, Object> {
  public Object receiver;

  public final AppConstants repository;

  /**
   * Fixed at construction and carried into every copy that create makes.
   */
  public final int value;

  public SaveIntAction(final AppConstants $repository, final int $value, final Continuation completion) {
    super(2, completion);
    this.repository = $repository;
    this.value = $value;
  }

  @Override
  public final Object invoke(Object value, Object completion) {
    // Each call makes its own copy, so one action can serve several edits.
    return ((SaveIntAction)this.create((MutablePreferences)value, (Continuation)completion))
        .invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Continuation create(final Object value, final Continuation completion) {
    SaveIntAction action
        = new SaveIntAction(this.repository, this.value, completion);
    action.receiver = value;
    return action;
  }

  @Override
  public final Object invokeSuspend(final Object $result) {
    ResultKt.throwOnFailure($result);
    MutablePreferences $this$edit = (MutablePreferences)this.receiver;
    AppConstants repository = this.repository;
    Key key = repository.levelKey;
    // Overwrites any earlier value; no range check happens here, so e.g. -1 is stored as is.
    $this$edit.set(key, Integer.valueOf(this.value));
    return Unit.INSTANCE;
  }
}
