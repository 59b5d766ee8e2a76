package app.assistant2;

import A1.Function2;
import L.Key;
import L.MutablePreferences;
import m1.Unit;
import r1.Continuation;
import t1.SuspendLambda;

import java.util.LinkedHashMap;

/**
 * Removes one entry from the newline separated entries stored in the preferences.
 */
public final class RemoveEntryAction extends SuspendLambda implements Function2 {
  public Object receiver;

  public final AppConstants repository;

  public final String key;

  public RemoveEntryAction(final AppConstants $repository, final String $key,
      final Continuation completion) {
    super(2, completion);
    this.repository = $repository;
    this.key = $key;
  }

  @Override
  public final Object invoke(Object value, Object completion) {
    // Each invocation runs on a fresh copy made by create, so the receiver is never shared between
    // two edits.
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
    b2.d_2.b0($result);
    MutablePreferences $this$edit = (MutablePreferences)this.receiver;
    AppConstants repository = this.repository;
    Key entriesKey = repository.entriesKey;
    // A missing value is parsed as "", so removing from an empty store still writes a result.
    String stored = (String)$this$edit.c(entriesKey);

    LinkedHashMap entries = n1.w_2.j0(AppConstants.parseEntries(repository, stored == null ? "" : stored));
    // Removing a key that is absent leaves the map unchanged, but the entries are still rewritten
    // below.
    entries.remove(this.key);
    // Entries are joined with "\n" in the LinkedHashMap's iteration order.
    String joined = n1.k_2.b1(entries.entrySet(), "\n", null, null, new K1.s_2(3), 30);
    $this$edit.e(repository.entriesKey, joined);
    return Unit.INSTANCE;
  }
}
