/*
 * Writes one text field of a DocumentDraft from a string callback: field 0 sets the title and any
 * other value sets the content. Both branches also set dirty, so every edit made through this
 * setter flags the draft as changed.
 */
package app.ime.ui;

import com.weike.ime.MarketingActivity;

public final class DraftFieldSetter implements kotlin.jvm.functions.Function1 {
    public final int field;

    public final DocumentDraft draft;

    public DraftFieldSetter(DocumentDraft draft, int field) {
        this.field = field;
        this.draft = draft;
    }

    @Override
    public final Object invoke(Object obj) {
        String it = (String) obj;
        kotlin.Unit unit;
        switch (this.field) {
            case 0: {
                int page = MarketingActivity.PAGE_HOME;
                // The Kotlin null check throws on a null string before the draft is touched.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
                DocumentDraft documentDraft = this.draft;
                documentDraft.getClass();
                documentDraft.title = it;
                documentDraft.dirty = true;
                unit = kotlin.Unit.INSTANCE;
                return unit;
            }
            default: {
                int page = MarketingActivity.PAGE_HOME;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
                DocumentDraft documentDraft = this.draft;
                documentDraft.getClass();
                documentDraft.content = it;
                documentDraft.dirty = true;
                unit = kotlin.Unit.INSTANCE;
                return unit;
            }
        }
    }
}
