/*
 * Builds, from one Android context, the app's shared objects: the settings store, the auth session
 * store, a DataWrapper and the DAOs of the lexicon database. It then exposes several of them again
 * under alias fields. Every object receives the application context rather than the passed
 * wrapper. All DAOs come from one database, because LexiconDatabaseProvider.provideDatabase builds
 * it once and returns the cached instance on every later call. The fields are final and set only
 * here, so the container is complete as soon as the constructor returns.
 */
package app.assistant2;

import android.content.Context;
import android.content.ContextWrapper;

import app.wrapper.DataWrapper;
import app.learning.EnglishLearningDao;
import kotlin.jvm.internal.Intrinsics;
import com.weike.ime.data.LexiconDatabase;

/**
 * IME configuration repositories and local learning database DAO graph.
 */
public final class AppContainer {
  /**
   * Settings store; settings, settingsRepository, appConstants and keyboard are assigned this same
   * object at the end of the constructor.
   */
  public final AppConstants dataStore;

  /**
   * Auth session store, also reachable as accounts and authStore.
   */
  public final AuthSessionStore preferences;

  /**
   * Built with the application context and the fixed argument 24.
   */
  public final DataWrapper cacheManager;

  /**
   * Also exposed as termDao and modelProfileRepository.
   */
  public final LexiconDao lexiconDao;

  public final EnglishLearningDao englishLearningDao;

  public final PinyinLearningDao pinyinLearningDao;

  public final PredictionLearningDao predictionLearningDao;

  /**
   * Also exposed as requestDao.
   */
  public final DaoMarker typingDictionaryDao;

  public final UsageStatsDao usageStatsDao;

  public final InputHistoryDao inputHistoryDao;

  public final ClipboardDao clipboardDao;

  // Names the callers use for the objects above (no copies): the settings store, the auth store and the DAOs.
  public final AppConstants settings;

  public final AppConstants settingsRepository;

  public final AppConstants appConstants;

  public final AppConstants keyboard;

  public final AuthSessionStore accounts;

  public final AuthSessionStore authStore;

  public final LexiconDao termDao;

  public final LexiconDao modelProfileRepository;

  public final DaoMarker requestDao;

  public AppContainer(final ContextWrapper context) {
    // Reads the settings defaults before any repository is built.
    Object defaults = AppConstants.Defaults;
    Context appContext = context.getApplicationContext();
    // Fails with an exception before any store is built if the application context is null; each
    // later repeat guards its own call the same way.
    Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
    this.dataStore = new AppConstants(appContext);
    appContext = context.getApplicationContext();
    Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
    this.preferences = new AuthSessionStore(appContext);
    appContext = context.getApplicationContext();
    Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
    this.cacheManager = new DataWrapper(appContext, 24);
    // The first provideDatabase call builds and caches the database, and every later call in this
    // constructor returns that same instance, so the eight DAOs share one database.
    LexiconDatabaseProvider provider = LexiconDatabase.Companion;
    appContext = context.getApplicationContext();
    Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
    LexiconDatabase database = provider.provideDatabase(appContext);
    this.lexiconDao = database.lexiconDao();
    appContext = context.getApplicationContext();
    Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
    database = provider.provideDatabase(appContext);
    this.englishLearningDao = database.englishLearningDao();
    appContext = context.getApplicationContext();
    Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
    database = provider.provideDatabase(appContext);
    this.pinyinLearningDao = database.pinyinLearningDao();
    appContext = context.getApplicationContext();
    Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
    database = provider.provideDatabase(appContext);
    this.predictionLearningDao = database.predictionLearningDao();
    appContext = context.getApplicationContext();
    Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
    database = provider.provideDatabase(appContext);
    this.typingDictionaryDao = database.typingDictionaryDao();
    appContext = context.getApplicationContext();
    Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
    database = provider.provideDatabase(appContext);
    this.usageStatsDao = database.usageStatsDao();
    appContext = context.getApplicationContext();
    Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
    database = provider.provideDatabase(appContext);
    this.inputHistoryDao = database.inputHistoryDao();
    appContext = context.getApplicationContext();
    Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
    database = provider.provideDatabase(appContext);
    this.clipboardDao = database.clipboardDao();
    // Aliases are assigned last, after every original field is set, so none of them is read as
    // null once construction ends.
    this.settings = this.settingsRepository = this.appConstants = this.keyboard = this.dataStore;
    this.accounts = this.authStore = this.preferences;
    this.termDao = this.modelProfileRepository = this.lexiconDao;
    this.requestDao = this.typingDictionaryDao;
  }
}
