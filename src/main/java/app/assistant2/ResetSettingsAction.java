/*
 * DataStore edit block that clears the stored API key and credential and leaves every other
 * preference as it is. create binds a fresh copy to the preferences being edited, and invoke runs
 * that copy at once.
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
 * Removes the stored API key and credential entries from the preferences.
 */
public final class ResetSettingsAction extends SuspendLambda implements Function2<Object, Object, Object> {
  /**
   * The MutablePreferences set by create; invokeSuspend casts it without checking.
   */
  public Object receiver;

  public final AppConstants repository;

  public ResetSettingsAction(final AppConstants $repository, final Continuation completion) {
    super(2, completion);
    this.repository = $repository;
  }

  @Override
  public final Object invoke(Object value, Object completion) {
    return ((ResetSettingsAction)this.create((MutablePreferences)value, (Continuation)completion))
        .invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Continuation create(final Object value, final Continuation completion) {
    ResetSettingsAction action = new ResetSettingsAction(this.repository, completion);
    action.receiver = value;
    return action;
  }

  @Override
  public final Object invokeSuspend(final Object $result) {
    // Rethrows the failure if the block is resumed with one.
    ResultKt.throwOnFailure($result);
    MutablePreferences $this$edit = (MutablePreferences)this.receiver;
    AppConstants repository = this.repository;
    Key key = repository.apiKeyKey;
    // Removing a key that is not present leaves the preferences unchanged, so a second reset does
    // nothing.
    $this$edit.remove(key);
    key = repository.credentialKey;
    $this$edit.remove(key);
    return Unit.INSTANCE;
  }
}
