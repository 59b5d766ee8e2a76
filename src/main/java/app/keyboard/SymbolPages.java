package app.keyboard;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Symbol panel pages shared by the languages: three rows of ten keys. */
final class SymbolPages {
    /** Digits and the ASCII marks typed most often. */
    static final List COMMON_PAGE = Collections.unmodifiableList(Arrays.asList(
            Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "0"),
            Arrays.asList("-", "/", ":", ";", "(", ")", "$", "&", "@", "\""),
            Arrays.asList(".", ",", "?", "!", "'", "%", "#", "*", "+", "=")));

    private SymbolPages() {
    }
}
