package emoji;

import java.util.List;
import java.util.Objects;

/** One emoji category of the keyboard's emoji panel: its tab title and its emoji. */
public final class CandidateItem {
    public final String name;
    public final List<String> items;

    public CandidateItem(String name, List<String> items) {
        this.name = Objects.requireNonNull(name, "name");
        this.items = Objects.requireNonNull(items, "items");
    }
}
