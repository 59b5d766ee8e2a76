/*
 * Immutable description of a model endpoint: url, apiKey, model, provider and a thinking flag, all
 * non-null. isConfigured reports whether url, apiKey and model each hold non-whitespace text. The
 * mask constructor fills chosen fields with defaults, and copyWithProvider swaps only the
 * provider.
 */
package app.assistant2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Model endpoint settings: url, API key, model, provider and thinking flag.
 */
public final class ModelEndpointConfig {
  public final String url;

  public final String apiKey;

  public final String model;

  public final SchemaSelection provider;

  public final boolean thinkingEnabled;

  /**
   * Each set mask bit replaces one argument: 1 url, 2 apiKey and 4 model with "", and 8 provider
   * with CUSTOM; thinkingEnabled is always false. E.g. mask 6 keeps url and provider and empties
   * apiKey and model.
   */
  public ModelEndpointConfig(String url, String apiKey, String model, SchemaSelection provider,
                             int defaultsMask) {
    this((defaultsMask & 1) != 0 ? "" : url, (defaultsMask & 2) != 0 ? "" : apiKey,
        (defaultsMask & 4) != 0 ? "" : model,
        (defaultsMask & 8) != 0 ? SchemaSelection.CUSTOM : provider, false);
  }

  public ModelEndpointConfig(final String url, final String apiKey, final String model,
      final SchemaSelection provider, final boolean thinkingEnabled) {
    Intrinsics.checkNotNullParameter(url, "url");
    Intrinsics.checkNotNullParameter(apiKey, "apiKey");
    Intrinsics.checkNotNullParameter(model, "model");
    Intrinsics.checkNotNullParameter(provider, "provider");
    this.url = url;
    this.apiKey = apiKey;
    this.model = model;
    this.provider = provider;
    this.thinkingEnabled = thinkingEnabled;
  }

  /**
   * Returns a new config with the other four fields copied from config; the null checks repeat the
   * constructor's.
   */
  public static ModelEndpointConfig copyWithProvider(ModelEndpointConfig config,
      SchemaSelection provider) {
    String url = config.url;
    String apiKey = config.apiKey;
    String model = config.model;
    boolean thinkingEnabled = config.thinkingEnabled;

    Intrinsics.checkNotNullParameter(url, "url");
    Intrinsics.checkNotNullParameter(apiKey, "apiKey");
    Intrinsics.checkNotNullParameter(model, "model");
    Intrinsics.checkNotNullParameter(provider, "provider");
    return new ModelEndpointConfig(url, apiKey, model, provider, thinkingEnabled);
  }

  public final boolean isConfigured() {
    boolean configured;
    // isBlank treats whitespace-only text as blank, so a url of three spaces gives false even
    // though it is non-empty.
    if (!StringsKt.isBlank(this.url) && !StringsKt.isBlank(this.apiKey) && !StringsKt.isBlank(this
        .model)) {
      configured = true;
    } else {
      configured = false;
    }

    return configured;
  }

  @Override
  public final boolean equals(final Object o) {
    if (this == o) {
      return true;
    } else if (!(o instanceof ModelEndpointConfig)) {
      return false;
    } else {
      ModelEndpointConfig other = (ModelEndpointConfig)o;
      if (!Intrinsics.areEqual(this.url, other.url)) {
        return false;
      } else if (!Intrinsics.areEqual(this.apiKey, other.apiKey)) {
        return false;
      } else if (!Intrinsics.areEqual(this.model, other.model)) {
        return false;
      } else if (this.provider != other.provider) {
        return false;
      } else {
        return this.thinkingEnabled == other.thinkingEnabled;
      }
    }
  }

  @Override
  public final int hashCode() {
    int providerHash = this.provider.hashCode();
    // Folds url, apiKey, model, provider and thinkingEnabled in that order with the multiplier 31,
    // matching the fields equals compares.
    return Boolean.hashCode(this.thinkingEnabled) + (((this.url.hashCode() *
        31 + this.apiKey.hashCode()) * 31 + this.model.hashCode()) * 31 + providerHash)
        * 31;
  }

  @Override
  public final String toString() {
    return "ModelEndpointConfig(url=" + this.url + ", apiKey=" + this.apiKey + ", model=" + this.model
        + ", provider=" + this.provider + ", thinkingEnabled=" + this.thinkingEnabled + ")";
  }
}
