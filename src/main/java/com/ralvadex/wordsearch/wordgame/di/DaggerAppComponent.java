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
import com.ralvadex.wordsearch.wordgame.activites.settings.Setable;
import com.ralvadex.wordsearch.wordgame.activites.settings.SettingsActivity;
import com.ralvadex.wordsearch.wordgame.activites.settings.SettingsActivityInjector;
import com.ralvadex.wordsearch.wordgame.storage.GameRepository;
import com.ralvadex.wordsearch.wordgame.storage.RoundSource;
import com.ralvadex.wordsearch.wordgame.storage.sqlite.DatabaseHelper;

/**
 * Wires AppModule and ServiceModule objects into the activities. It can only be built through
 * Builder, which requires an AppModule.
 */
public final class DaggerAppComponent implements AppComponent {
  private f.a.a_2<Context> contextProvider;

  private f.a.a_2<SharedPreferences> preferencesProvider;

  private f.a.a_2<DatabaseHelper> databaseProvider;

  private f.a.a_2<GameRepository> repositoryProvider;

  private f.a.a_2<RoundSource> storageProvider;

  private f.a.a_2<ViewModelFactory> helperProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Returns a new Setable on every call, so one activity can hold two separate instances.
   * GameActivity gets one through its base setter and another through its own.
   */
  private Setable createSettings() {
    return new Setable(contextProvider.get(), preferencesProvider.get());
  }

  /**
   * Each SoundPlayer is built with its own new Setable as well.
   */
  private SoundPlayer createNavigator() {
    return new SoundPlayer(contextProvider.get(), createSettings());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.contextProvider = d.a.a_2.a(ContextFactory.create(builder.appModule));
    this.preferencesProvider = d.a.a_2.a(SharedPreferencesFactory.create(builder.appModule, contextProvider));
    this.databaseProvider = d.a.a_2.a(DatabaseFactory.create(builder.repositoryModule, contextProvider));
    this.repositoryProvider = d.a.a_2.a(DataSourceFactory.create(builder.repositoryModule, databaseProvider));
    this.storageProvider = d.a.a_2.a(StorageFactory.create(builder.repositoryModule, contextProvider));
    this.helperProvider = d.a.a_2.a(ActivityHelperFactory.create(builder.appModule, repositoryProvider, storageProvider));
  }

  @Override
  public void injectGameActivity(GameActivity activity) {
    injectGameActivityMembers(activity);
  }

  @Override
  public void injectNewApp(NewApp app) {
    injectNewAppMembers(app);
  }

  @Override
  public void injectSettingsActivity(SettingsActivity activity) {
    injectSettingsActivityMembers(activity);
  }

  @Override
  public void injectGameOverActivity(GameOverActivity activity) {
    injectGameOverActivityMembers(activity);
  }

  @Override
  public void injectLeaderBoardActivity(LeaderBoardActivity activity) {
    injectLeaderBoardActivityMembers(activity);
  }

  @Override
  public void injectShopActivity(ShopActivity activity) {
    injectShopActivityMembers(activity);
  }

  @Override
  public void injectMainActivity(MainActivity activity) {
    injectMainActivityMembers(activity);
  }

  @Override
  public void injectGameHistoryActivity(GameHistoryActivity activity) {
    injectGameHistoryActivityMembers(activity);
  }

  @Override
  public void injectBaseActivity(BaseActivity activity) {
    injectBaseActivityMembers(activity);
  }

  @Override
  public void injectLevelActivity(LevelActivity activity) {
    injectLevelActivityMembers(activity);
  }

  private BaseActivity injectBaseActivityMembers(BaseActivity instance) {
    BaseActivityInjector.setSettings(instance, createSettings());
    return instance;
  }

  private GameActivity injectGameActivityMembers(GameActivity instance) {
    BaseActivityInjector.setSettings(instance, createSettings());
    GameActivityInjector.injectInterstitial(instance, createNavigator());
    GameActivityInjector.injectAdController(instance, helperProvider.get());
    GameActivityInjector.injectSettings(instance, createSettings());
    return instance;
  }

  private GameHistoryActivity injectGameHistoryActivityMembers(GameHistoryActivity instance) {
    BaseActivityInjector.setSettings(instance, createSettings());
    GameHistoryActivityInjector.injectPresenter(instance, helperProvider.get());
    return instance;
  }

  private GameOverActivity injectGameOverActivityMembers(GameOverActivity instance) {
    BaseActivityInjector.setSettings(instance, createSettings());
    GameOverInjector.setViewModelFactory(instance, helperProvider.get());
    GameOverInjector.setSettings(instance, createSettings());
    GameOverInjector.setTracker(instance, createNavigator());
    return instance;
  }

  private LeaderBoardActivity injectLeaderBoardActivityMembers(LeaderBoardActivity instance) {
    BaseActivityInjector.setSettings(instance, createSettings());
    LeaderBoardInjector.setSettings(instance, createSettings());
    LeaderBoardInjector.setTracker(instance, createNavigator());
    return instance;
  }

  private LevelActivity injectLevelActivityMembers(LevelActivity instance) {
    BaseActivityInjector.setSettings(instance, createSettings());
    LevelActivityInjector.setViewModelFactory(instance, helperProvider.get());
    LevelActivityInjector.setSettings(instance, createSettings());
    LevelActivityInjector.setSoundPlayer(instance, createNavigator());
    return instance;
  }

  private MainActivity injectMainActivityMembers(MainActivity instance) {
    BaseActivityInjector.setSettings(instance, createSettings());
    MainActivityInjector.setHelper(instance, helperProvider.get());
    MainActivityInjector.setSettings(instance, createSettings());
    MainActivityInjector.setTracker(instance, createNavigator());
    return instance;
  }

  /**
   * NewApp gets only a SoundPlayer; BaseActivityInjector is not applied to it.
   */
  private NewApp injectNewAppMembers(NewApp instance) {
    NewAppInjector.setAppService(instance, createNavigator());
    return instance;
  }

  /**
   * SettingsActivity also skips BaseActivityInjector, so it gets only the settings passed below.
   */
  private SettingsActivity injectSettingsActivityMembers(SettingsActivity instance) {
    SettingsActivityInjector.setSoundPlayer(instance, createNavigator());
    SettingsActivityInjector.setSettings(instance, createSettings());
    return instance;
  }

  private ShopActivity injectShopActivityMembers(ShopActivity instance) {
    BaseActivityInjector.setSettings(instance, createSettings());
    ShopActivityInjector.setSoundPlayer(instance, createNavigator());
    return instance;
  }

  public static final class Builder {
    private AppModule appModule;

    private ServiceModule repositoryModule;

    private Builder() {
    }

    public Builder setAppModule(AppModule module) {
      d.a.b_2.a(module);
      this.appModule = module;
      return this;
    }

    /**
     * Throws unless setAppModule was called. When no ServiceModule has been set, a new one is
     * used.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (repositoryModule == null) {
        this.repositoryModule = new ServiceModule();
      }
      return new DaggerAppComponent(this);
    }
  }
}
