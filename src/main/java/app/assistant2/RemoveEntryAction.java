/*
 * DataStore edit block that removes one entry. create binds a fresh copy to the MutablePreferences
 * being edited, and invokeSuspend rewrites the string under entriesKey without the entry named
 * key. Parsing goes through AppConstants.parseEntries, and the result is written back as key=value
 * lines joined by newlines.
 */
package app.assistant2;

import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.Preferences.Key;
import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.LinkedHashMap;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * Removes one entry from the newline separated entries stored in the preferences.
 */
public final class RemoveEntryAction extends SuspendLambda implements Function2<Object, Object, Object> {
  /**
   * Set only on the copy returned by create; an instance built by a constructor keeps null here.
   */
  public Object receiver;

  public final AppConstants repository;

  public final String key;

  public RemoveEntryAction(final AppConstants $repository, final String $key,
      final Continuation completion) {
    super(2, completion);
    this.repository = $repository;
    this.key = $key;
  }

  /** The edit block containerLoadTask hands to DataStore's edit. */
  public RemoveEntryAction(final AppConstants $repository, final String $key) {
    this($repository, $key, null);
  }

  @Override
  public final Object invoke(Object value, Object completion) {
    return ((RemoveEntryAction)this.create((MutablePreferences)value, (Continuation)completion))
        .invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Continuation create(final Object value, final Continuation completion) {
    RemoveEntryAction action = new RemoveEntryAction(this.repository, this.key, completion);
    action.receiver = value;
    return action;
  }

  @Override
  public final Object invokeSuspend(final Object $result) {
    ResultKt.throwOnFailure($result);
    MutablePreferences $this$edit = (MutablePreferences)this.receiver;
    AppConstants repository = this.repository;
    Key entriesKey = repository.entriesKey;
    // A missing value is treated as the empty string before parsing.
    String stored = (String)$this$edit.get(entriesKey);

    // toMutableMap yields a LinkedHashMap, so the remaining entries keep their parsed order.
    LinkedHashMap entries = (LinkedHashMap) MapsKt.toMutableMap(AppConstants.parseEntries(repository, stored == null ? "" : stored));
    // Removing an absent key changes nothing, yet the string is still written back.
    entries.remove(this.key);
    // E.g. remaining entries b=2 and c=3 join to "b=2\nc=3", and an empty map writes "".
    String joined = CollectionsKt.joinToString(entries.entrySet(), "\n", "", "", -1, "...", (kotlin.jvm.functions.Function1<java.util.Map.Entry, CharSequence>) entry -> entry.getKey() + "=" + entry.getValue());
    $this$edit.set(repository.entriesKey, joined);
    return Unit.INSTANCE;
  }
}
