package app.keyboard;

import android.content.Context;

import app.assistant2.LexiconRequest;
import assistant.WordFrequency;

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

/**
 * Coroutine body that reads the bundled English word list only while EnglishDictionary.words is
 * empty, then rebuilds the frequency and custom-word tables from the given inputs on every run.
 */
public final class DictionaryLoader extends t1.g_2 implements A1.p_2 {
   public final Context context;
   public final List<LexiconRequest> entries;
   public final List<WordFrequency> words;

   public DictionaryLoader(final Context context, final List entries, final List words, final r1.d_2 continuation) {
      super(2, continuation);
      this.context = context;
      this.entries = entries;
      this.words = words;
   }

   @Override
   public final Object e(final Object scope, final Object continuation) {
      DictionaryLoader loader = (DictionaryLoader)this.j((K1.w_2)scope, (r1.d_2)continuation);
      m1.h_2 unit = m1.h_2.a;
      loader.m(unit);
      return unit;
   }

   @Override
   public final r1.d_2 j(final Object scope, final r1.d_2 continuation) {
      // Each invocation gets a new instance bound to the new continuation, carrying the same
      // context, entries and words.
      return new DictionaryLoader(this.context, this.entries, this.words, continuation);
   }

   @Override
   public final Object m(final Object result) {
      try {
         int minCapacity = 16;
         b2.d_2.b0(result);
         // The bundled English word list is read only once
         if (EnglishDictionary.words.isEmpty()) {
            InputStream stream = this.context.getApplicationContext().getAssets().open("english/en.dict.yaml");
            B1.j_2.d("open(...)", stream);
            Charset charset = J1.a_2.a;
            InputStreamReader streamReader = new InputStreamReader(stream, charset);
            BufferedReader reader = new BufferedReader(streamReader, 8192);
            List lines;
            try {
               I1.k_2 rawLines = I1.l_2.J0(new I1.n_2(2, reader));
               K1.s_2 firstTransform = new K1.s_2(14);
               I1.c_2 firstMapped = new I1.c_2(rawLines, firstTransform, 3);
               K1.s_2 firstFilter = new K1.s_2(15);
               I1.i firstFiltered = new I1.i(firstMapped, true, firstFilter);
               K1.s_2 secondTransform = new K1.s_2(16);
               I1.c_2 secondMapped = new I1.c_2(firstFiltered, secondTransform, 3);
               K1.s_2 secondFilter = new K1.s_2(17);
               I1.i secondFiltered = new I1.i(secondMapped, true, secondFilter);
               I1.p_2 selector = I1.p_2.h;
               lines = I1.l_2.N0(new I1.c_2(secondFiltered, selector, 0));
            } catch (Throwable error) {
               try {
                  throw error;
               } finally {
                  t.c_2.d(reader, error);
               }
            }
            t.c_2.d(reader, null);
            EnglishDictionary.words = n1.k_2.T0(n1.k_2.f1(lines, EnglishDictionary.extraWords));
         }

         // Frequencies keyed by the lower-case word
         Iterable frequencyEntries = this.entries;
         int expectedSize = n1.w_2.f0(n1.m_2.O0(frequencyEntries));
         // Capacity never drops below 16.
         int capacity = expectedSize >= 16 ? expectedSize : minCapacity;
         Map map = new LinkedHashMap<>(capacity);
         for (LexiconRequest entry : (Iterable<LexiconRequest>)frequencyEntries) {
            String word = entry.word;
            Locale locale = Locale.US;
            // Keys are lower-cased with Locale.US so results don't depend on the device locale
            // (for example, Turkish dotted and dotless i). If two entries differ only in case, the
            // later frequency wins but the key keeps its first insertion position.
            String key = B1.i.s(locale, "US", word, locale, "toLowerCase(...)");
            int frequency = entry.frequency;
            map.put(key, new Integer(frequency));
         }
         // Replaces the whole table; nothing from earlier runs is merged in.
         EnglishDictionary.frequencies = map;

         Iterable customEntries = this.words;
         ArrayList trimmed = new ArrayList<>(n1.m_2.O0(customEntries));
         for (WordFrequency item : (Iterable<WordFrequency>)customEntries) {
            trimmed.add(J1.j_2.W0(item.text).toString());
         }

         // Keep only entries made of letters, spaces, apostrophes and hyphens
         ArrayList valid = new ArrayList<>();
         for (Object item : trimmed) {
            String candidate = (String)item;
            // matches() requires the whole string to fit, starting with an ASCII letter: "don't"
            // and "e-mail" pass, while "3d", "café" and the empty string are dropped.
            Pattern pattern = Pattern.compile("[A-Za-z][A-Za-z '-]*");
            B1.j_2.d("compile(...)", pattern);
            B1.j_2.e("input", candidate);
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
            // The first spelling seen wins, so "Hello" followed by "hello" keeps only "Hello".
            if (seen.add(B1.i.s(locale, "US", candidate, locale, "toLowerCase(...)"))) {
               unique.add(item);
            }
         }
         EnglishDictionary.customWords = unique;
         // Cleared after customWords is replaced, so lookups cached from the previous lists are
         // not reused.
         EnglishDictionary.lookupCache.clear();
         return m1.h_2.a;
      } catch (Throwable thrown) {
         // Rethrows checked exceptions, such as IOException from open(), without wrapping them.
         throw sneakyThrow(thrown);
      }
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
      throw (T)thrown;
   }
}
