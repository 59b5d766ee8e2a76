/*
 * Coroutine body that fills the shared EnglishDictionary tables. On first use it reads the bundled
 * word file once. On every run it rebuilds the frequency map from the given entries and the custom
 * word list from the given words. It then clears the lookup cache so that no lookup made before
 * the reload is reused.
 */
package app.keyboard;

import android.content.Context;

import app.assistant2.LexiconRequest;
import app.assistant2.LoadDataCoroutine;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

public final class DictionaryLoader extends SuspendLambda implements Function2<Object, Object, Object> {
   public final Context context;
   public final List<LoadDataCoroutine> entries;
   public final List<LexiconRequest> words;

   public DictionaryLoader(final Context context, final List entries, final List words, final Continuation continuation) {
      super(2, continuation);
      this.context = context;
      this.entries = entries;
      this.words = words;
   }

   @Override
   public final Object invoke(final Object scope, final Object continuation) {
      // A fresh copy is built through create and run at once with Unit. The body never suspends,
      // so Unit is returned directly.
      DictionaryLoader loader = (DictionaryLoader)this.create((CoroutineScope)scope, (Continuation)continuation);
      Unit unit = Unit.INSTANCE;
      loader.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Continuation create(final Object scope, final Continuation continuation) {
      return new DictionaryLoader(this.context, this.entries, this.words, continuation);
   }

   @Override
   public final Object invokeSuspend(final Object result) {
      try {
         // Floor for the frequency map's initial capacity.
         int minCapacity = 16;
         ResultKt.throwOnFailure(result);
         // The bundled English word list is read only once
         if (EnglishDictionary.words.isEmpty()) {
            // A missing or unreadable asset throws, and sneakyThrow passes the exception through
            // unchanged.
            InputStream stream = this.context.getApplicationContext().getAssets().open("english/en.dict.yaml");
            Intrinsics.checkNotNullExpressionValue(stream, "open(...)");
            Charset charset = Charsets.UTF_8;
            InputStreamReader streamReader = new InputStreamReader(stream, charset);
            BufferedReader reader = new BufferedReader(streamReader, 8192);
            List lines;
            try {
               // constrainOnce makes a second iteration of the line sequence fail instead of
               // rereading a consumed reader.
               Sequence<String> rawLines = SequencesKt.constrainOnce(TextStreamsKt.lineSequence(reader));
               Function1<String, String> firstTransform = line -> StringsKt.trim(line).toString();
               Sequence<String> firstMapped = SequencesKt.map(rawLines, firstTransform);
               // After trimming, blank lines and lines starting with # are skipped.
               Function1<String, Boolean> firstFilter = line -> line.length() > 0 && !line.startsWith("#");
               Sequence<String> firstFiltered = SequencesKt.filter(firstMapped, firstFilter);
               // Keeps only the text before the first tab, or the whole line if there is none;
               // "apple\t12" becomes "apple".
               Function1<String, String> secondTransform = line -> StringsKt.trim(StringsKt.substringBefore(line, '\t', line)).toString();
               Sequence<String> secondMapped = SequencesKt.map(firstFiltered, secondTransform);
               // The word must begin with an ASCII letter and continue with letters, spaces,
               // apostrophes or hyphens: "don't" passes, "3d" and "é" fail.
               Function1<String, Boolean> secondFilter = word -> Pattern.compile("[A-Za-z][A-Za-z '-]*").matcher(word).matches();
               Sequence<String> secondFiltered = SequencesKt.filter(secondMapped, secondFilter);
               Function1<String, String> selector = word -> word;
               // Only exact duplicates are removed, so case variants of a word survive here.
               lines = SequencesKt.toList(SequencesKt.distinctBy(secondFiltered, selector));
            } catch (Throwable error) {
               try {
                  throw error;
               } finally {
                  // closeFinally closes the reader while keeping the original error primary, then
                  // the error is rethrown.
                  CloseableKt.closeFinally(reader, error);
               }
            }
            CloseableKt.closeFinally(reader, null);
            // File words come first; extraWords that were already in the file are dropped by
            // distinct.
            EnglishDictionary.words = CollectionsKt.distinct(CollectionsKt.plus(lines, EnglishDictionary.extraWords));
         }

         // Frequencies keyed by the lower-case word
         Iterable frequencyEntries = this.entries;
         // mapCapacity sizes the map so all entries fit without rehashing. When the input is not a
         // Collection, a size of 10 is assumed.
         int expectedSize = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(frequencyEntries, 10));
         int capacity = expectedSize >= 16 ? expectedSize : minCapacity;
         Map map = new LinkedHashMap<>(capacity);
         for (LoadDataCoroutine entry : (Iterable<LoadDataCoroutine>)frequencyEntries) {
            String word = entry.term;
            Locale locale = Locale.US;
            // Locale.US keeps lowercasing independent of the device locale, so keys match lookups
            // made the same way.
            String key = word.toLowerCase(locale);
            int frequency = entry.useCount;
            // When two entries differ only in case, the later count overwrites the earlier one
            // under the same key.
            map.put(key, new Integer(frequency));
         }
         // The whole map is replaced, so frequencies from an earlier run do not linger.
         EnglishDictionary.frequencies = map;

         Iterable customEntries = this.words;
         ArrayList trimmed = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(customEntries, 10));
         for (LexiconRequest item : (Iterable<LexiconRequest>)customEntries) {
            trimmed.add(StringsKt.trim(item.term).toString());
         }

         // Keep only entries made of letters, spaces, apostrophes and hyphens
         ArrayList valid = new ArrayList<>();
         for (Object item : trimmed) {
            String candidate = (String)item;
            // Same word pattern as the file filter, so custom words follow the same rule as
            // bundled ones.
            Pattern pattern = Pattern.compile("[A-Za-z][A-Za-z '-]*");
            Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
            Intrinsics.checkNotNullParameter(candidate, "input");
            if (pattern.matcher(candidate).matches()) {
               valid.add(item);
            }
         }

         // Drop entries that differ from an earlier one only in case
         HashSet seen = new HashSet<>();
         ArrayList unique = new ArrayList<>();
         for (Object item : valid) {
            String candidate = (String)item;
            Locale locale = Locale.US;
            // add returns false for an already seen lowercase form; with "Hello" then "HELLO",
            // only "Hello" is kept.
            if (seen.add(candidate.toLowerCase(locale))) {
               unique.add(item);
            }
         }
         EnglishDictionary.customWords = unique;
         // Cleared after both tables change, so cached results built from the old lists are
         // discarded.
         EnglishDictionary.lookupCache.clear();
         return Unit.INSTANCE;
      } catch (Throwable thrown) {
         // Rethrows the original throwable, checked or not, without wrapping it.
         throw sneakyThrow(thrown);
      }
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
      throw (T)thrown;
   }
}
