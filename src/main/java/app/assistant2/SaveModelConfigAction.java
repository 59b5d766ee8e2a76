/*
 * DataStore edit block that saves an endpoint's trimmed url and model and the provider's name. It
 * removes any stored API key in the same edit, and config.apiKey is never written. create binds a
 * fresh copy to the preferences under edit, and invoke runs it at once.
 */
package app.assistant2;

import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import androidx.datastore.preferences.core.Preferences.Key;
import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

/**
 * Stores the trimmed url, model and provider and drops the stored API key.
 */
public final class SaveModelConfigAction extends SuspendLambda implements Function2<Object, Object, Object> {
  public Object receiver;

  public final AppConstants repository;

  public final ModelEndpointConfig config;

  /**
   * The provider this action stores; config.provider is not read.
   */
  public final SchemaSelection provider;

  public SaveModelConfigAction(final AppConstants $repository, final ModelEndpointConfig $config,
      final SchemaSelection $provider, final Continuation completion) {
    super(2, completion);
    this.repository = $repository;
    this.config = $config;
    this.provider = $provider;
  }

  @Override
  public final Object invoke(Object value, Object completion) {
    return ((SaveModelConfigAction)this.create((MutablePreferences)value, (Continuation)completion))
        .invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Continuation create(final Object value, final Continuation completion) {
    SaveModelConfigAction action = new SaveModelConfigAction(this.repository, this.config, this.provider,
        completion);
    action.receiver = value;
    return action;
  }

  @Override
  public final Object invokeSuspend(final Object $result) {
    ResultKt.throwOnFailure($result);
    MutablePreferences $this$edit = (MutablePreferences)this.receiver;
    AppConstants repository = this.repository;
    Key key = repository.urlKey;
    ModelEndpointConfig config = this.config;
    // Trimmed before saving, e.g. " m1 " is stored as "m1".
    String value = StringsKt.trim(config.url).toString();
    $this$edit.set(key, value);
    value = StringsKt.trim(config.model).toString();
    key = repository.modelKey;
    $this$edit.set(key, value);
    // Saved as the constant's name, e.g. CUSTOM becomes the string "CUSTOM".
    value = this.provider.name();
    key = repository.providerKey;
    $this$edit.set(key, value);
    key = repository.apiKeyKey;
    // Done inside the same edit, so DataStore applies the removal together with the three writes.
    $this$edit.remove(key);
    return Unit.INSTANCE;
  }
}
