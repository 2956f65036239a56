/*
 * Implements AppComponent by wiring a chain of Dagger providers from an AppModule and a
 * ServiceModule. initialize builds the chain from context through preferences, database,
 * repository and round source to the view model factory, wrapping each link in DoubleCheck so it
 * yields one instance for the component's life. Each inject method sets fields through per-screen
 * injector classes: the ViewModelFactory is shared, while settings and sound players are created
 * fresh on every call. Instances come only from builder(), and build fails unless an AppModule was
 * set.
 */
package com.ralvadex.wordsearch.wordgame.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvadex.wordsearch.wordgame.activites.BaseActivity;
import com.ralvadex.wordsearch.wordgame.activites.BaseActivityInjector;
import com.ralvadex.wordsearch.wordgame.activites.LevelActivity;
import com.ralvadex.wordsearch.wordgame.activites.LevelActivityInjector;
import com.ralvadex.wordsearch.wordgame.activites.ShopActivity;
import com.ralvadex.wordsearch.wordgame.activites.ShopActivityInjector;
import com.ralvadex.wordsearch.wordgame.activites.SoundPlayer;
import com.ralvadex.wordsearch.wordgame.activites.ViewModelFactory;
import com.ralvadex.wordsearch.wordgame.activites.gamehistory.GameHistoryActivity;
import com.ralvadex.wordsearch.wordgame.activites.gamehistory.GameHistoryActivityInjector;
import com.ralvadex.wordsearch.wordgame.activites.gameover.GameOverActivity;
import com.ralvadex.wordsearch.wordgame.activites.gameover.GameOverInjector;
import com.ralvadex.wordsearch.wordgame.activites.gameplay.GameActivity;
import com.ralvadex.wordsearch.wordgame.activites.gameplay.GameActivityInjector;
import com.ralvadex.wordsearch.wordgame.activites.mainmenu.LeaderBoardActivity;
import com.ralvadex.wordsearch.wordgame.activites.mainmenu.LeaderBoardInjector;
import com.ralvadex.wordsearch.wordgame.activites.mainmenu.MainActivity;
import com.ralvadex.wordsearch.wordgame.activites.mainmenu.MainActivityInjector;
import com.ralvadex.wordsearch.wordgame.activites.mainmenu.NewApp;
import com.ralvadex.wordsearch.wordgame.activites.mainmenu.NewAppInjector;
import com.ralvadex.wordsearch.wordgame.activites.settings.SettingsPreferences;
import com.ralvadex.wordsearch.wordgame.activites.settings.SettingsActivity;
import com.ralvadex.wordsearch.wordgame.activites.settings.SettingsActivityInjector;
import com.ralvadex.wordsearch.wordgame.storage.GameRepository;
import com.ralvadex.wordsearch.wordgame.storage.RoundSource;
import com.ralvadex.wordsearch.wordgame.storage.sqlite.DatabaseHelper;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  private Provider<Context> contextProvider;

  private Provider<SharedPreferences> preferencesProvider;

  private Provider<DatabaseHelper> databaseProvider;

  private Provider<GameRepository> repositoryProvider;

  private Provider<RoundSource> roundSourceProvider;

  /**
   * A single ViewModelFactory, so every screen that takes one gets the same instance and the same
   * view models.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Private, so the only way in is builder().build(), which has already checked the modules.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Returns a new SettingsPreferences on every call, so one activity can hold two separate instances.
   * GameActivity gets one through its base setter and another through its own.
   */
  private SettingsPreferences createSettings() {
    return new SettingsPreferences(contextProvider.get(), preferencesProvider.get());
  }

  /**
   * Each SoundPlayer is built with its own new SettingsPreferences as well.
   */
  private SoundPlayer createSoundPlayer() {
    return new SoundPlayer(contextProvider.get(), createSettings());
  }

  /**
   * Order matters because each provider takes the ones built before it: contextProvider must exist
   * before preferences, database and storage, and repository and storage must exist before the
   * view model factory. DoubleCheck caches the first result, so the database helper and the
   * repository are each built once per component.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.contextProvider = DoubleCheck.provider(ContextFactory.create(builder.appModule));
    this.preferencesProvider = DoubleCheck.provider(SharedPreferencesFactory.create(builder.appModule, contextProvider));
    // builder.serviceModule is never null here, since build fills in a default one.
    this.databaseProvider = DoubleCheck.provider(DatabaseFactory.create(builder.serviceModule, contextProvider));
    this.repositoryProvider = DoubleCheck.provider(DataSourceFactory.create(builder.serviceModule, databaseProvider));
    this.roundSourceProvider = DoubleCheck.provider(StorageFactory.create(builder.serviceModule, contextProvider));
    this.viewModelFactoryProvider = DoubleCheck.provider(ActivityHelperFactory.create(builder.appModule, repositoryProvider, roundSourceProvider));
  }

  @Override
  public void inject(GameActivity activity) {
    injectGameActivityMembers(activity);
  }

  @Override
  public void inject(NewApp app) {
    injectNewAppMembers(app);
  }

  @Override
  public void inject(SettingsActivity activity) {
    injectSettingsActivityMembers(activity);
  }

  @Override
  public void inject(GameOverActivity activity) {
    injectGameOverActivityMembers(activity);
  }

  @Override
  public void inject(LeaderBoardActivity activity) {
    injectLeaderBoardActivityMembers(activity);
  }

  @Override
  public void inject(ShopActivity activity) {
    injectShopActivityMembers(activity);
  }

  @Override
  public void inject(MainActivity activity) {
    injectMainActivityMembers(activity);
  }

  @Override
  public void inject(GameHistoryActivity activity) {
    injectGameHistoryActivityMembers(activity);
  }

  @Override
  public void inject(BaseActivity activity) {
    injectBaseActivityMembers(activity);
  }

  @Override
  public void inject(LevelActivity activity) {
    injectLevelActivityMembers(activity);
  }

  /**
   * Used for screens that only need the base settings.
   */
  private BaseActivity injectBaseActivityMembers(BaseActivity instance) {
    BaseActivityInjector.setSettings(instance, createSettings());
    return instance;
  }

  /**
   * GameActivity ends up with two separate SettingsPreferences and a sound player holding a third,
   * plus the shared ViewModelFactory; the base setter runs first, as it does for the other
   * activities.
   */
  private GameActivity injectGameActivityMembers(GameActivity instance) {
    BaseActivityInjector.setSettings(instance, createSettings());
    GameActivityInjector.injectSoundPlayer(instance, createSoundPlayer());
    GameActivityInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    GameActivityInjector.injectSettings(instance, createSettings());
    return instance;
  }

  private GameHistoryActivity injectGameHistoryActivityMembers(GameHistoryActivity instance) {
    BaseActivityInjector.setSettings(instance, createSettings());
    GameHistoryActivityInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private GameOverActivity injectGameOverActivityMembers(GameOverActivity instance) {
    BaseActivityInjector.setSettings(instance, createSettings());
    GameOverInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    GameOverInjector.setSettings(instance, createSettings());
    GameOverInjector.setSoundPlayer(instance, createSoundPlayer());
    return instance;
  }

  /**
   * LeaderBoardActivity gets settings and a sound player but no ViewModelFactory.
   */
  private LeaderBoardActivity injectLeaderBoardActivityMembers(LeaderBoardActivity instance) {
    BaseActivityInjector.setSettings(instance, createSettings());
    LeaderBoardInjector.setSettings(instance, createSettings());
    LeaderBoardInjector.setSoundPlayer(instance, createSoundPlayer());
    return instance;
  }

  private LevelActivity injectLevelActivityMembers(LevelActivity instance) {
    BaseActivityInjector.setSettings(instance, createSettings());
    LevelActivityInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    LevelActivityInjector.setSettings(instance, createSettings());
    LevelActivityInjector.setSoundPlayer(instance, createSoundPlayer());
    return instance;
  }

  private MainActivity injectMainActivityMembers(MainActivity instance) {
    BaseActivityInjector.setSettings(instance, createSettings());
    MainActivityInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    MainActivityInjector.setSettings(instance, createSettings());
    MainActivityInjector.setSoundPlayer(instance, createSoundPlayer());
    return instance;
  }

  /**
   * NewApp only receives a sound player; it does not go through BaseActivityInjector.
   */
  private NewApp injectNewAppMembers(NewApp instance) {
    NewAppInjector.setSoundPlayer(instance, createSoundPlayer());
    return instance;
  }

  /**
   * SettingsActivity also skips BaseActivityInjector and gets only its own two setters.
   */
  private SettingsActivity injectSettingsActivityMembers(SettingsActivity instance) {
    SettingsActivityInjector.injectSoundPlayer(instance, createSoundPlayer());
    SettingsActivityInjector.injectSettingsPrefs(instance, createSettings());
    return instance;
  }

  /**
   * ShopActivity gets base settings and a sound player but no ViewModelFactory.
   */
  private ShopActivity injectShopActivityMembers(ShopActivity instance) {
    BaseActivityInjector.setSettings(instance, createSettings());
    ShopActivityInjector.setSoundPlayer(instance, createSoundPlayer());
    return instance;
  }

  /**
   * Collects the modules before build; only AppModule can be set from outside.
   */
  public static final class Builder {
    private AppModule appModule;

    private ServiceModule serviceModule;

    private Builder() {
    }

    /**
     * A null module fails here at once with a NullPointerException rather than later at build.
     */
    public Builder setAppModule(AppModule module) {
      Preconditions.checkNotNull(module);
      this.appModule = module;
      return this;
    }

    /**
     * A missing AppModule raises an IllegalStateException naming the class, while a missing
     * ServiceModule is replaced with a new default instance.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (serviceModule == null) {
        this.serviceModule = new ServiceModule();
      }
      return new DaggerAppComponent(this);
    }
  }
}
