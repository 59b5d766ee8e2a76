/*
 * A ConfigurationBase whose four hooks each do something for only one kind. Kind 0 only fills
 * theme colours into the style holder, kind 1 only registers a list-type adapter, deserializer and
 * serializer, and any other kind leaves all four hooks empty.
 */
package app.ime.ui;

import java.util.Collections;

import app.action.ListTypeAdapter;
import app.action.ListTypeKey;
import app.config.ConfigurationBase;
import app.net.dispatch.CallDispatcher;
import app.factory.DeserializerFactory;
import app.registry.ComponentRegistry;
import app.style.SerializerFactory;
import app.style.StyleHolder;
import app.ui.ThemeColors;

public final class StyleConfigurator extends ConfigurationBase {
    public final int kind;

    public StyleConfigurator(int i) {
        this.kind = i;
    }

    @Override
    public void registerAdapters(CallDispatcher callDispatcher) {
        switch (this.kind) {
            case 1: {
                // Registers a single ListTypeAdapter as a one-element extension set.
                callDispatcher.registerExtensions(Collections.singleton(new ListTypeAdapter(0)));
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void registerDeserializers(ComponentRegistry registry) {
        switch (this.kind) {
            case 1: {
                // Kind 1 registers ListTypeKey in both directions: the deserializer here and the
                // serializer in registerSerializers.
                registry.registerDeserializer(ListTypeKey.class, new DeserializerFactory(9));
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void applyDefaults(StyleHolder styleHolder) {
        switch (this.kind) {
            case 0: {
                // The ink, divider and alternate surface colours are read from ThemeColors each
                // time this runs.
                styleHolder.ink = ThemeColors.colorInk;
                styleHolder.divider = ThemeColors.colorDivider;
                styleHolder.surfaceAlt = ThemeColors.colorSurfaceAlt;
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void registerSerializers(ComponentRegistry registry) {
        switch (this.kind) {
            case 1: {
                registry.registerSerializer(ListTypeKey.class, new SerializerFactory(15));
                break;
            }
            default: {
                break;
            }
        }
    }
}
