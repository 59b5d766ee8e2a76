package app.ime.ui;

import java.util.Collections;

import app.action.ListTypeAdapter;
import app.action.ListTypeKey;
import io.noties.markwon.AbstractMarkwonPlugin;
import org.commonmark.parser.Parser;
import app.factory.DeserializerFactory;
import io.noties.markwon.MarkwonSpansFactory;
import io.noties.markwon.MarkwonVisitor;
import app.style.SerializerFactory;
import io.noties.markwon.core.MarkwonTheme;
import app.ui.ThemeColors;

/**
 * One class serves two setups. kind 0 only sets theme colors, kind 1 only registers the list-type
 * handlers, and any other kind does nothing.
 */
public final class StyleConfigurator extends AbstractMarkwonPlugin {
    public final int kind;

    public StyleConfigurator(int i) {
        this.kind = i;
    }

    @Override
    public void configureParser(Parser.Builder callDispatcher) {
        switch (this.kind) {
            case 1: {
                // Registered only for kind 1, matching the deserializer and serializer below.
                callDispatcher.extensions(Collections.singleton(new ListTypeAdapter(0)));
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void configureVisitor(MarkwonVisitor.Builder registry) {
        switch (this.kind) {
            case 1: {
                registry.on(ListTypeKey.class, new DeserializerFactory(9));
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void configureTheme(MarkwonTheme.Builder styleHolder) {
        switch (this.kind) {
            case 0: {
                // kind 0 copies the current ThemeColors values into the holder.
                styleHolder.linkColor(ThemeColors.colorInk);
                styleHolder.blockQuoteColor(ThemeColors.colorDivider);
                styleHolder.codeBackgroundColor(ThemeColors.colorSurfaceAlt);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void configureSpansFactory(MarkwonSpansFactory.Builder registry) {
        switch (this.kind) {
            case 1: {
                registry.setFactory(ListTypeKey.class, new SerializerFactory(15));
                break;
            }
            default: {
                break;
            }
        }
    }
}
