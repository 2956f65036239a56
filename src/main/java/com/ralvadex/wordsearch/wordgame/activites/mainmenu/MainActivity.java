/*
 * Runs the main menu of a word-search game: it shows the stored level and coin count, starts
 * level, classic and saved games in GameActivity, and drives the first-run age dialog, the daily
 * coin reward and the rate-us popup. onCreate binds the views, creates the shared preference
 * stores only when they are absent, starts one Volley queue and the view model that feeds saved
 * games into savedGames, then picks the first-run or normal startup path from a stored flag.
 * onResume refreshes the theme, coins and saved games, and queues downloads of up to fifty level
 * backgrounds and fifty level audio files into app-private folders, skipping files already on
 * disk. Choices reach the game screen through intent extras and static GameConfig fields such as
 * gameMode, selectedLevel and levelPickerOrigin. The guarded buttons share a two-second click
 * lock, and an in-app update check runs at the end of onCreate.
 */
package com.ralvadex.wordsearch.wordgame.activites.mainmenu;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

import com.ralvadex.wordsearch.wordgame.AdHelper;
import com.ralvadex.wordsearch.wordgame.NotificationHelper;
import com.ralvadex.wordsearch.wordgame.R;
import com.ralvadex.wordsearch.wordgame.SearchWordApplication;
import com.ralvadex.wordsearch.wordgame.activites.LevelActivity;
import com.ralvadex.wordsearch.wordgame.activites.ShopActivity;
import com.ralvadex.wordsearch.wordgame.activites.SoundPlayer;
import com.ralvadex.wordsearch.wordgame.activites.ViewModelFactory;
import com.ralvadex.wordsearch.wordgame.activites.gamehistory.GameHistoryActivity;
import com.ralvadex.wordsearch.wordgame.activites.gameplay.ByteArrayRequest;
import com.ralvadex.wordsearch.wordgame.activites.gameplay.GameActivity;
import com.ralvadex.wordsearch.wordgame.activites.settings.SettingsActivity;
import com.ralvadex.wordsearch.wordgame.activites.settings.SettingsPreferences;
import com.ralvadex.wordsearch.wordgame.adapter.GameHistoryAdapter;
import com.ralvadex.wordsearch.wordgame.util.ActivityUtils;
import com.ralvadex.wordsearch.wordgame.utils.AppDataLoader;
import com.ralvadex.wordsearch.wordgame.util.TimeFormatter;
import com.ralvadex.wordsearch.wordgame.model.WordPlacement;
import com.ralvadex.wordsearch.wordgame.storage.GameConfig;
import com.ralvadex.wordsearch.wordgame.storage.PreferenceStore;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class MainActivity extends PlayGamesActivity {

    /**
     * Filled by the application component's inject call in onCreate, which runs before
     * ViewModelProviders builds historyViewModel from it.
     */
    ViewModelFactory viewModelFactory;
    /**
     * Source of two observed lists: object items for historyAdapter and WordPlacement saves for
     * savedGames. loadItems is called on every onResume to refresh them.
     */
    MainMenuViewModel historyViewModel;
    /**
     * Receives the view model's object list in updateHistoryList, which always puts a MainMenuStub
     * at position 0 after replacing the items.
     */
    GameHistoryAdapter historyAdapter;
    /**
     * Set to the latest created instance in onCreate and cleared when that instance is destroyed.
     */
    public static MainActivity instance;
    /**
     * The running home screen, whose onLevelClick the level picker calls.
     */
    public static MainActivity levelClickListener;
    /**
     * Shows the coin total read from gamePrefs; updateCoinText rewrites it after each change and
     * on every onResume.
     */
    TextView coinText;
    /**
     * Read for three switches: the theme image set, dark mode and whether background music may
     * start.
     */
    SettingsPreferences settingsPrefs;
    SoundPlayer soundPlayer;
    /**
     * Reassigned to the "SCORE" preferences file by each method that reads or writes it, so it
     * never needs setting up beforehand.
     */
    SharedPreferences scorePrefs;
    /**
     * Created in prepareMusic and released and set to null in onDestroy; pauseMusic and
     * playBackgroundMusic check for null because creation can fail silently.
     */
    MediaPlayer mediaPlayer;
    /**
     * The three stores are static and are created in onCreate only when still null, so they
     * outlive a single activity instance. appPrefs and gamePrefs are built with the same name and
     * key arguments.
     */
    public static PreferenceStore newAppPrefs;
    public static PreferenceStore appPrefs;
    public static PreferenceStore gamePrefs;
    private FirebaseAnalytics analytics;

    @SuppressLint("NonConstantResourceId")
    public ImageView iv_noad;

    @SuppressLint("NonConstantResourceId")
    ConstraintLayout btn_saved, btn_classic, classic_lay, classic_lay_bg;

    @SuppressLint("NonConstantResourceId")
    TextView tv_savedgame_duration, tv_lvl, btneasy, btnmedium, btnhard;

    @SuppressLint("NonConstantResourceId")
    ImageView iv_share, iv_leaderboard, iv_rate, classic_cross, iv_logo, btn_settings, iv_moreapps, iv_bg;

    @SuppressLint("NonConstantResourceId")
    ConstraintLayout lvl_play;

    /**
     * Looked up by id in onCreate rather than bound by ButterKnife; the three button images get
     * their click listeners there too.
     */
    ImageView bulbImage,raysImage,shopButton,levelButton,coinButton;
    /**
     * Loaded from a bundled font asset in onCreate and applied to the text of every dialog built
     * here.
     */
    Typeface typeface;
    /**
     * Read once in onCreate before the stored flag is written false, so it stays true for the
     * whole life of the instance created on the first run.
     */
    boolean isFirstRun;
    /**
     * clickLocked is set by lockClicks and cleared two seconds later; ageDialogShowing stops
     * onBackPressed from opening the quit dialog over the age dialog.
     */
    boolean clickLocked = false, ageDialogShowing, isAdultUser = false;
    /**
     * dailyRewardDay mirrors the stored challenge day; coinBalance holds the last coin total
     * written by addCoins.
     */
    int dailyRewardDay = 0, coinBalance = 0;
    /**
     * Created on the first initAppUpdate call and reused for completeUpdate and listener
     * registration.
     */
    AppUpdateManager updateManager = null;
    InstallStateUpdatedListener updateListener = null;
    /**
     * Built by createRegistrationReceiver in onCreate, registered for two actions in onResume and
     * unregistered in onPause.
     */
    private BroadcastReceiver registrationReceiver;
    /**
     * One queue for every download of this screen, created in onCreate and stopped in onDestroy.
     */
    RequestQueue downloadQueue;
    /**
     * Replaced wholesale by onSavedGamesLoaded. Entries labelled EASY, MEDIUM or HARD are classic
     * saves; entries labelled LEVEL are level saves.
     */
    List<WordPlacement> savedGames = new ArrayList<>();
    /**
     * True while the daily reward or rate-us popup is up; showMoreAppsIfNeeded does nothing while
     * it is set.
     */
    public boolean popupShowing = false;
    /**
     * Set true in onResume when either buy counter shows a purchase; this class never sets it back
     * to false.
     */
    public static Boolean isPurchased=false;

    private static final String TAG = "MainActivity";

    /**
     * Called with the result of getAppUpdateInfo. An available update that allows the flexible
     * type starts the update flow with request code 1111, then listens for install states. An
     * update already downloaded calls completeUpdate right away.
     */
    private void handleUpdateInfo(AppUpdateInfo info) {
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            if (info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                try {
                    updateManager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, MainActivity.this, 1111 /* requestCode */);
                    // Reached only when startUpdateFlowForResult returned without throwing, so a
                    // failed start leaves no listener registered.
                    registerUpdateListener();
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            } else {
                Log.d(TAG, "checkAppUpdate: Update Available");
            }
        } else if (info.installStatus() == InstallStatus.DOWNLOADED) {
            // Completes an update downloaded in an earlier session without starting a new flow.
            if (updateManager != null)
                updateManager.completeUpdate();
        } else {
            Log.d(TAG, "checkAppUpdate: Update Not Available");
        }
    }

    /**
     * Runs from the handler that lockClicks posts, two seconds after the lock.
     */
    private void unlockClicks() {
        clickLocked = false;
    }

    /**
     * onResume sets levelPickerOrigin back to 'O', and onLevelClick plays its click sound only while it is
     * 'O'.
     */
    private void onLevelButtonClicked(View view) {
        if (!clickLocked) {
            lockClicks();
            GameConfig.levelPickerOrigin = 'M';
            playPopInAnimation(levelButton);
            // The pop animation and sound run before the launch so the tap gets feedback even
            // though LevelActivity covers this screen.
            soundPlayer.play(SoundPlayer.Sound.Click);
            startActivity(new Intent(this, LevelActivity.class));
        }
    }

    /**
     * Opens the same ShopActivity as the shop button; each of the two buttons animates only
     * itself.
     */
    private void onCoinButtonClicked(View view){
        if (!clickLocked) {
            lockClicks();
            playPopInAnimation(coinButton);
            soundPlayer.play(SoundPlayer.Sound.Click);
            startActivity(new Intent(this, ShopActivity.class));
        }
    }

    private void onShopButtonClicked(View view){
        if (!clickLocked) {
            lockClicks();
            playPopInAnimation(shopButton);
            soundPlayer.play(SoundPlayer.Sound.Click);
            startActivity(new Intent(this, ShopActivity.class));
        }
    }

    /**
     * Posted one second after onResume, so the folder check and queueing do not run during the
     * resume itself.
     */
    private void loadLevelBackground() { downloadBackgroundImages("bg_level"); }

    private boolean isNetworkAvailable() {
        // getActiveNetworkInfo returns null when no network is active, which the return line
        // treats as offline.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * DOWNLOADED calls completeUpdate. INSTALLED unregisters this listener, so no later states are
     * delivered.
     */
    private void onUpdateStateChanged(InstallState state) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            if (updateManager != null)
                updateManager.completeUpdate();
        } else if (state.installStatus() == InstallStatus.INSTALLED) {
            if (updateManager != null)
                updateManager.unregisterListener(updateListener);
        }
    }

    private void openPublisherPage() {
        boolean found = false;
        String applicationId = getPackageName();
        // A store search URI; the loop below prefers the store app whose package name matches the
        // check.
        Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample Publisher"));
        PackageManager pm = getPackageManager();
        // Lists every activity that can handle the view intent; an empty list leads straight to
        // the fallback launch.
        List<ResolveInfo> infos = pm.queryIntentActivities(storeIntent, 0);
        for (ResolveInfo resolveInfo : infos) {
            if (resolveInfo.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                ComponentName component = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                // NEW_TASK, RESET_TASK_IF_NEEDED and CLEAR_TOP start the store in its own task
                // instead of stacking it on this one.
                storeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                storeIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                storeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                storeIntent.setComponent(component);
                startActivity(storeIntent);
                found = true;
                // Stops at the first matching activity so the intent is started only once.
                break;
            }
        }
        // With no matching store app, the same URI is started without a component, so the system
        // picks the handler.
        if (!found)
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample Publisher")));
    }

    /**
     * An empty list empties savedGames and leaves the saved-game button as it is.
     */
    private void onSavedGamesLoaded(List<WordPlacement> savedList) {
        // Called by the LiveData observer each time the view model publishes a list of saves.
        Log.e("GAME ACTIVITY", "GameHistory Details Out : " + savedList.size());
        if (!savedList.isEmpty()) {
            // The old list is emptied in place before savedGames is pointed at the new one.
            savedGames.clear();
            savedGames = savedList;
            // Only a non-empty list refreshes the label; btn_saved stays hidden unless the list
            // holds a classic save.
            updateSavedGameLabel();
            Log.e("GAME ACTIVITY", "GameHistory Details In: " + savedList.size());
        } else
            savedGames = savedList;
    }

    /**
     * Launches the first classic save in list order and returns true; with no classic save it
     * returns false and starts nothing.
     */
    private boolean startSavedClassicGame() {
        if (savedGames.size() > 0) {
            for (WordPlacement item : savedGames) {
                if (item.getLabel().equals("EASY") || item.getLabel().equals("MEDIUM") || item.getLabel().equals("HARD")) {
                    Intent intent = new Intent(MainActivity.this, GameActivity.class);
                    // The save's index travels in the "GameActivity.ID" extra, and its label
                    // becomes both the game mode and the stored game category.
                    intent.putExtra("GameActivity.ID", item.getIndex());
                    GameConfig.gameMode = item.getLabel();
                    gamePrefs.setGameCategory(MainActivity.this, GameConfig.gameMode);
                    intent.putExtra("GameActivity.CAT", GameConfig.gameMode);
                    startActivity(intent);
                    return true;
                }
            }
        }
        return false;
    }

    private void showQuitDialog() {
        // Display metrics give the screen size that the width and height below are derived from.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        // Two thirds of the screen width, e.g. 1080 px gives 720; the width below removes an
        // eighth, e.g. 1080 - 135 = 945.
        int dialogHeight = (int) (screenWidth / 1.5d);
        int widthPixels = metrics.widthPixels;
        int dialogWidth = widthPixels - widthPixels / 8;
        int uiFlags = 0;
        final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
        // The immersive flags exist from API 19 (KITKAT) on; on older versions uiFlags stays 0 and
        // no flags are set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // immersive sticky full-screen flags
            uiFlags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        // The no-title feature has to be requested before setContentView, which follows a few
        // steps later.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // FLAG_NOT_FOCUSABLE is set here and cleared right after show(); the same order is used in
        // all three dialogs.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Applies the immersive flags to the dialog's own window so the bars stay hidden while it
        // is up.
        dialog.getWindow().getDecorView().setSystemUiVisibility(uiFlags);
        dialog.setContentView(R.layout.quit_dialog);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.width = dialogWidth;
        layoutParams.height = dialogHeight;
        layoutParams.gravity = Gravity.CENTER;
        ConstraintLayout constraintLayout = dialog.findViewById(R.id.bg_quit);
        TextView askText = dialog.findViewById(R.id.quit_msg);
        Button yesButton = dialog.findViewById(R.id.yes);
        Button noButton = dialog.findViewById(R.id.no);
        Button moreAppsButton = dialog.findViewById(R.id.more_apps);
        askText.setTypeface(typeface);
        yesButton.setTypeface(typeface);
        noButton.setTypeface(typeface);
        moreAppsButton.setTypeface(typeface);
        // Yes waits 300 ms so the pop animation and click sound can play, then finishes this
        // task's activities and opens the home screen.
        yesButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View view) {
                playPopInAnimation(view);
                soundPlayer.play(SoundPlayer.Sound.Click);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        // finishAffinity closes every activity of this task below this one, not
                        // only the menu.
                        finishAffinity();
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }, 300);
            }
        });
        // No closes the dialog after the same 300 ms delay and leaves the menu as it was.
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playPopInAnimation(view);
                soundPlayer.play(SoundPlayer.Sound.Click);
                Handler delayHandler = new Handler();
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                }, 300);
            }
        });
        // More apps opens the publisher page first, then dismisses the dialog.
        moreAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playPopInAnimation(view);
                soundPlayer.play(SoundPlayer.Sound.Click);
                Handler delayHandler = new Handler();
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openPublisherPage();
                        dialog.dismiss();
                    }
                }, 300);
            }
        });
        // show is skipped while the activity is finishing, so no window is attached to a closing
        // activity.
        if (!isFinishing())
            dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    private void openRateApp() {
        // Writes 1 to the rate-us counter before leaving; onCreate shows the rate-us popup when
        // the counter it reads is a nonzero multiple of 3.
        appPrefs.setRateUsCount(this, 1);
        boolean found = false;
        String applicationId = getPackageName();
        // Built from this app's own package name, so the store opens this app's details page.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + applicationId));
        PackageManager pm = getPackageManager();
        List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : infos) {
            if (resolveInfo.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                ComponentName component = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(component);
                startActivity(intent);
                found = true;
                break;
            }
        }
        // Without the matching store app, the web details page for the same package name is opened
        // instead.
        if (!found)
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + applicationId)));
    }

    /**
     * Writes the bitmap as a PNG named imageName inside an app-private folder and returns its
     * absolute path, or null on an IOException. An existing file of the same name is overwritten.
     */
    private String saveBitmap(Bitmap bitmap, String directory, String imageName) {
        FileOutputStream fileOutputStream;
        ContextWrapper contextWrapper = new ContextWrapper(this);
        // getDir creates the folder when it does not exist yet.
        File dir = contextWrapper.getDir(directory, Context.MODE_PRIVATE);
        File imageFile = new File(dir, imageName);
        try {
            fileOutputStream = new FileOutputStream(imageFile);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) {
            Log.e("saveBitmapException", "" + e);
            e.printStackTrace();
            return null;
        }
        return imageFile.getAbsolutePath();
    }

    /**
     * Writes the raw bytes to fileName inside an app-private folder, replacing any earlier file,
     * and returns the absolute path or null on an IOException.
     */
    private String saveAudioFile(String fileName, byte[] fileBytes, String directory) {
        ContextWrapper contextWrapper = new ContextWrapper(this);
        File dir = contextWrapper.getDir(directory, Context.MODE_PRIVATE);
        File audioFile = new File(dir, fileName);
        try {
            FileOutputStream outputStream = new FileOutputStream(audioFile);
            outputStream.write(fileBytes);
            outputStream.close();
        } catch (IOException e) {
            Log.e("saveAudioException", "" + e);
            e.printStackTrace();
            return null;
        }
        return audioFile.getAbsolutePath();
    }

    private void createRegistrationReceiver() {
        registrationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A "registrationComplete" broadcast subscribes the device to the "global"
                // messaging topic; "pushNotification" is received but nothing is done with it.
                if (Objects.equals(intent.getAction(), "registrationComplete")) {
                    FirebaseMessaging.getInstance().subscribeToTopic("global");
                } else if (Objects.equals(intent.getAction(), "pushNotification")) {
                }
            }
        };
    }

    /**
     * Builds the non-cancelable first-run age dialog; it stays up until an age box is checked and
     * the confirm text is tapped.
     */
    @SuppressLint("CheckResult")
    private void showFirstTimeDialog() {
        DisplayMetrics deviceDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(deviceDisplayMetrics);
        int screenHeight = deviceDisplayMetrics.heightPixels;
        int screenWidth = deviceDisplayMetrics.widthPixels;
        // Two thirds of the screen height and seven eighths of the width, e.g. 1920 x 1080 px
        // gives 1280 high and 945 wide.
        int height = (int) (screenHeight / 1.5);
        int width = screenWidth - screenWidth / 8;
        int uiFlags = 0;
        final Dialog dialog = new Dialog(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // immersive sticky full-screen flags
            uiFlags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back and outside taps cannot close it before an age is chosen.
        dialog.setCancelable(false);
        Objects.requireNonNull(dialog.getWindow()).setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().getDecorView().setSystemUiVisibility(uiFlags);
        dialog.setContentView(R.layout.first_time_dialog);
        LinearLayout linearLayout = dialog.findViewById(R.id.dialog_bg);
        // ConstraintLayout parameters are used as margin parameters and applied to the dialog's
        // root, which is what gives it the computed size.
        ViewGroup.MarginLayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.width = width;
        layoutParams.height = height;
        linearLayout.setLayoutParams(layoutParams);
        final CheckBox teenCheckBox = dialog.findViewById(R.id.cb_1);
        final CheckBox adultCheckBox = dialog.findViewById(R.id.cb_2);
        final TextView yesButton = dialog.findViewById(R.id.dialogbtn_yes);
        TextView ageText = dialog.findViewById(R.id.txt_select_age);
        TextView titleText = dialog.findViewById(R.id.title);
        TextView descText = dialog.findViewById(R.id.desc);
        TextView linkText = dialog.findViewById(R.id.link);
        TextView privacyLinkText = dialog.findViewById(R.id.link1);
        TextView descText1 = dialog.findViewById(R.id.desc1);
        TextView txt_2_17_years = dialog.findViewById(R.id.txt_2_17);
        TextView txt_18_plus = dialog.findViewById(R.id.txt_18);

        ageText.setTypeface(typeface);
        titleText.setTypeface(typeface);
        descText.setTypeface(typeface);
        linkText.setTypeface(typeface);
        privacyLinkText.setTypeface(typeface);
        descText1.setTypeface(typeface);
        txt_2_17_years.setTypeface(typeface);
        txt_18_plus.setTypeface(typeface);

        // The privacy text opens the policy page in a browser while the dialog stays open.
        privacyLinkText.setOnClickListener(this::onPrivacyClicked);
        // The confirm text stays hidden until one of the two age boxes is tapped.
        yesButton.setVisibility(View.INVISIBLE);
        // Each box's listener checks itself, unchecks the other and reveals the confirm text, so
        // the pair behaves like radio buttons.
        teenCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPlayer.play(SoundPlayer.Sound.Click);
                yesButton.setVisibility(View.VISIBLE);
                isAdultUser = true;
                teenCheckBox.setChecked(true);
                adultCheckBox.setChecked(false);
            }
        });
        adultCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPlayer.play(SoundPlayer.Sound.Click);
                yesButton.setVisibility(View.VISIBLE);
                isAdultUser = false;
                teenCheckBox.setChecked(false);
                adultCheckBox.setChecked(true);
            }
        });
        // Confirming with adultCheckBox checked records an adult user; with teenCheckBox checked,
        // the analytics property is teen.
        yesButton.setOnClickListener(v -> onAgeConfirmed(adultCheckBox, dialog, v));
        // Set before show so a back press during the dialog cannot open the quit dialog;
        // onAgeConfirmed clears it.
        ageDialogShowing = true;
        if (!isFinishing())
            dialog.show();
        // Cleared after show so the dialog can take input while the immersive flags were applied
        // on an unfocusable window.
        Objects.requireNonNull(dialog.getWindow()).clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    private void registerUpdateListener() {
        // Kept in updateListener so onUpdateStateChanged can unregister the same object later.
        updateListener = this::onUpdateStateChanged;
        updateManager.registerListener(updateListener);
    }


    @SuppressLint("CheckResult")
    private void showDailyRewardDialog() {
        dailyRewardDay = gamePrefs.getChallengeDay(this);
        // The increment is stored before anything is shown, so the day counts even if the coins
        // are never collected.
        dailyRewardDay++;
        gamePrefs.setChallengeDay(this, dailyRewardDay);
        DisplayMetrics deviceDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(deviceDisplayMetrics);
        int screenHeight = deviceDisplayMetrics.heightPixels;
        int screenWidth = deviceDisplayMetrics.widthPixels;
        int dialogWidth = screenWidth - screenWidth / 8;
        // Half the screen height minus 30 px, e.g. 1920 px gives 930.
        int dialogHeight = screenHeight / 2 - 30;
        int uiFlags = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiFlags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        // The reward panel is a view of this layout, not a Dialog, so it is shown and hidden
        // through visibility.
        View rewardView = findViewById(R.id.daily_reward_coin);
        rewardView.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.height = dialogHeight;
        layoutParams.width = dialogWidth;
        layoutParams.gravity = Gravity.CENTER;
        TextView titleText = rewardView.findViewById(R.id.title);
        TextView messageText = rewardView.findViewById(R.id.message);
        final TextView yesText = rewardView.findViewById(R.id.yes);
        TextView laterText = rewardView.findViewById(R.id.later);
        final ImageView coin1 = rewardView.findViewById(R.id.img_coin1);
        final ImageView coin2 = rewardView.findViewById(R.id.img_coin2);
        final ImageView coin3 = rewardView.findViewById(R.id.img_coin3);
        final ImageView tick1 = rewardView.findViewById(R.id.tick1);
        final ImageView tick2 = rewardView.findViewById(R.id.tick2);
        final ImageView tick3 = rewardView.findViewById(R.id.tick3);
        final TextView txtCoin1 = rewardView.findViewById(R.id.tv_coin1);
        final TextView txtCoin2 = rewardView.findViewById(R.id.tv_coin2);
        final TextView txtCoin3 = rewardView.findViewById(R.id.tv_coin3);
        final TextView day1 = rewardView.findViewById(R.id.tv_day1);
        final TextView day2 = rewardView.findViewById(R.id.tv_day2);
        final TextView day3 = rewardView.findViewById(R.id.tv_day3);
        titleText.setTypeface(typeface);
        messageText.setTypeface(typeface);
        yesText.setTypeface(typeface);
        laterText.setTypeface(typeface);
        // The collect text appears only after the current day's card has animated in.
        yesText.setVisibility(View.INVISIBLE);
        final int coinsToAdd;
        // The current day's card turns after 1000 ms with the Correct sound, while cards of
        // earlier days are shown as claimed at once.
        if (dailyRewardDay == 1) {
            coin1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    coin1.setImageResource(R.drawable.blue_card);
                    tick1.setVisibility(View.VISIBLE);
                    txtCoin1.setTextColor(Color.WHITE);
                    day1.setTextColor(Color.WHITE);
                    soundPlayer.play(SoundPlayer.Sound.Correct);
                    yesText.setVisibility(View.VISIBLE);
                }
            }, 1000);
            // Kept in a final local so the click listener below adds the amount that matches the
            // day shown.
            coinsToAdd = 250;
        } else if (dailyRewardDay == 2) {
            // Day 2 marks day 1 as already claimed before animating day 2.
            rewardView.setVisibility(View.VISIBLE);
            coin1.setImageResource(R.drawable.blue_card);
            tick1.setVisibility(View.VISIBLE);
            txtCoin1.setTextColor(Color.WHITE);
            day1.setTextColor(Color.WHITE);
            coin2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    coin2.setImageResource(R.drawable.blue_card);
                    tick2.setVisibility(View.VISIBLE);
                    txtCoin2.setTextColor(Color.WHITE);
                    day2.setTextColor(Color.WHITE);
                    soundPlayer.play(SoundPlayer.Sound.Correct);
                    yesText.setVisibility(View.VISIBLE);
                }
            }, 1000);
            coinsToAdd = 350;
        } else {
            // Any day other than 1 and 2 marks the first two cards claimed and animates the third,
            // so streaks beyond three keep granting 500.
            rewardView.setVisibility(View.VISIBLE);
            coin1.setImageResource(R.drawable.blue_card);
            coin2.setImageResource(R.drawable.blue_card);
            tick1.setVisibility(View.VISIBLE);
            tick2.setVisibility(View.VISIBLE);
            txtCoin1.setTextColor(Color.WHITE);
            day1.setTextColor(Color.WHITE);
            txtCoin2.setTextColor(Color.WHITE);
            day2.setTextColor(Color.WHITE);
            coin3.postDelayed(new Runnable() {
                @Override
                public void run() {
                    coin3.setImageResource(R.drawable.blue_card);
                    tick3.setVisibility(View.VISIBLE);
                    txtCoin3.setTextColor(Color.WHITE);
                    day3.setTextColor(Color.WHITE);
                    soundPlayer.play(SoundPlayer.Sound.Correct);
                    yesText.setVisibility(View.VISIBLE);
                }
            }, 1000);
            coinsToAdd = 500;
        }
        // Coins are added on the collect tap, not when the panel appears; popupShowing is cleared
        // at once while the panel hides 300 ms later.
        yesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playPopInAnimation(v);
                soundPlayer.play(SoundPlayer.Sound.Click);
                // addCoins reads the stored balance, adds the reward, stores it and refreshes the
                // coin text.
                addCoins(coinsToAdd);
                Handler delayHandler = new Handler();
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rewardView.setVisibility(View.GONE);
                    }
                }, 300);
                popupShowing = false;
            }
        });
        // Set so showMoreAppsIfNeeded stays quiet while the reward panel is on screen.
        popupShowing = true;
    }

    /**
     * Launches NewApp at most once per process. It requires a network, no popup showing, not the
     * first run, GameConfig.returnedFromGame true, the new-app screen not yet marked shown, and data
     * loaded by AppDataLoader. returnedFromGame is cleared after launching.
     */
    private void showMoreAppsIfNeeded() {
        if (!isNetworkAvailable())
            return;
        // The network check comes first, so offline resumes never reach the other conditions.
        Log.d("AdTesting_Home", "working1");
        if (!popupShowing) {
            if (isFirstRun)
                return;
            Log.d("AD_TESTING", "checkMoreAppshow2");
            if (!GameConfig.returnedFromGame)
                return;
            Log.d("AD_TESTING", "checkMoreAppshow3");
            if (newAppPrefs.isNewAppShown(this))
                return;
            Log.d("AD_TESTING", "checkMoreAppshow4");
            if (AppDataLoader.loadedData == null)
                return;
            Log.d("AD_TESTING", "checkMoreAppshow5");
            Intent intent = new Intent(MainActivity.this, NewApp.class);
            // Started only after every earlier check passed, so a missing condition ends the
            // method without launching anything.
            startActivity(intent);
            GameConfig.returnedFromGame = false;
        }
    }

    /**
     * Loads the shared pop animation and shortens it to 200 ms so it finishes within the 300 ms
     * delays used by the dialogs.
     */
    private void playPopInAnimation(View view) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        animation.setDuration(200);
        view.startAnimation(animation);
    }

    @SuppressLint("CheckResult")
    private void showRateUsDialog() {
        DisplayMetrics deviceDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(deviceDisplayMetrics);
        int screenHeight = deviceDisplayMetrics.heightPixels;
        int screenWidth = deviceDisplayMetrics.widthPixels;
        int dialogWidth = screenWidth - screenWidth / 8;
        // Half the screen height minus 30 px, e.g. 1920 px gives 930; the width keeps seven
        // eighths, e.g. 1080 gives 945.
        int dialogHeight = screenHeight / 2 - 30;
        int uiFlags = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // immersive sticky full-screen flags
            uiFlags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        final Dialog rateDialog = new Dialog(this, R.style.AlertDialogCustom);
        // Same unfocusable-then-clear order as the other dialogs, set before the immersive flags
        // are applied.
        rateDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        rateDialog.getWindow().getDecorView().setSystemUiVisibility(uiFlags);
        rateDialog.setContentView(R.layout.rate_us_dialog);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.height = dialogHeight;
        layoutParams.width = dialogWidth;
        layoutParams.gravity = Gravity.CENTER;
        ConstraintLayout constraintLayout = rateDialog.findViewById(R.id.bg_dialog);
        TextView titleText = rateDialog.findViewById(R.id.title);
        TextView messageText = rateDialog.findViewById(R.id.message);
        TextView yesText = rateDialog.findViewById(R.id.yes);
        TextView laterText = rateDialog.findViewById(R.id.later);
        TextView txtNever = rateDialog.findViewById(R.id.never);
        titleText.setTypeface(typeface);
        messageText.setTypeface(typeface);
        yesText.setTypeface(typeface);
        laterText.setTypeface(typeface);
        txtNever.setTypeface(typeface);
        // The rate button pulses with an 800 ms zoom animation to draw the eye.
        Animation btnPopAnimation = AnimationUtils.loadAnimation(this, R.anim.zoomin_zoomout_coloringbook);
        btnPopAnimation.setDuration(800);
        yesText.startAnimation(btnPopAnimation);
        // Rate turns the rate-us flag off in newAppPrefs, opens the store page, then after 300 ms
        // opens the publisher page and closes the dialog.
        yesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playPopInAnimation(v);
                soundPlayer.play(SoundPlayer.Sound.Click);
                newAppPrefs.setShowRateUs(MainActivity.this, false);
                openRateApp();
                Handler delayHandler = new Handler();
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openPublisherPage();
                        rateDialog.dismiss();
                    }
                }, 300);
                popupShowing = false;
            }
        });
        // Later only closes the dialog; no flag is written, so the popup can come back on a later
        // start.
        laterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playPopInAnimation(view);
                soundPlayer.play(SoundPlayer.Sound.Click);
                Handler delayHandler = new Handler();
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rateDialog.dismiss();
                    }
                }, 300);
                popupShowing = false;
            }
        });
        // Never writes the same rate-us flag off as Rate, but opens no store page.
        txtNever.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playPopInAnimation(v);
                soundPlayer.play(SoundPlayer.Sound.Click);
                newAppPrefs.setShowRateUs(MainActivity.this, false);
                popupShowing = false;
                Handler delayHandler = new Handler();
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rateDialog.dismiss();
                    }
                }, 300);
            }
        });
        // Set before show so showMoreAppsIfNeeded cannot launch over the popup.
        popupShowing = true;
        if (!isFinishing())
            rateDialog.show();
        rateDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Asks Play (or a manager already set in updateManager) for update info. handleUpdateInfo
     * runs only on success; a failed query is not handled here.
     */
    private void initAppUpdate() {
        if (updateManager == null)
            updateManager = AppUpdateManagerFactory.create(this);
        updateManager.getAppUpdateInfo().addOnSuccessListener(this::handleUpdateInfo);
    }

    /**
     * Uses the plain base URL on API 19 (KITKAT) and lower, and the secure base above it. Every
     * call adds to downloadQueue. Width and height of 0 make Volley decode at full size,
     * and RGB_565 keeps no alpha. Errors are only logged.
     */
    private void downloadImage(String dirName, String imageName) {
        String url;
        // The plain base URL is used on API 19 and lower, the secure base URL above it; the file
        // name is appended after a slash.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)
            url = GameConfig.themeBaseUrl + "/" + imageName;
        else
            url = GameConfig.themeBaseUrlSecure + "/" + imageName;
        // Every requested URL is recorded in GameConfig.downloadUrls, which downloadBackgroundImages
        // resets first.
        GameConfig.downloadUrls.add(url);
        downloadQueue.add(new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                // A null bitmap is skipped, so nothing is written for it.
                if (bitmap != null) {
                    // The file keeps the name it has on the server, which is the name getImagePath
                    // looks for on the next pass.
                    String path = saveBitmap(bitmap, dirName, imageName);
                    Log.d("Download_Testing", "path: " + path);
                }
            }
        }, 0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Log.d("Download_Testing", "onErrorResponse: " + error.toString());
            }
        }));
    }

    /**
     * Queues downloads of backgrounds "1.png" to "50.png" that are not yet in the folder; offline,
     * it writes the bundled first level background as "1.png" instead.
     */
    private void downloadBackgroundImages(String directory) {
        try {
            if (isNetworkAvailable()) {
                // A fresh URL list is created on each online pass, so it holds only the URLs
                // queued by this call.
                GameConfig.downloadUrls = new ArrayList<>();
                GameConfig.downloadUrls.clear();
                // Names run from 1 to 50, e.g. i = 7 gives "7.png"; files already on disk are not
                // queued again.
                for (int i = 1; i <= 50; i++) {
                    String bgFileName = i + ".png";
                    if (this.getImagePath(directory, bgFileName) == null) {
                        downloadImage(directory, bgFileName);
                    }
                }
            } else {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_level_1);
                // The offline branch overwrites "1.png" each time it runs, so at least the first
                // background exists.
                saveBitmap(bitmap, directory, "1.png");
                Log.e("Saving_Else", " !!!");
            }
        } catch (Exception e) {
            // Any exception in the check or queueing is logged and swallowed, so a failure never
            // reaches onCreate or onResume.
            Log.e("Download_Exception", "error: " + e.toString());
        }
    }

    /**
     * Downloads one audio file and saves it under the same name in the given app-private folder;
     * the base URL follows the same API 19 rule as images.
     */
    private void downloadAudio(final String fileName, final String directory) {
        String url;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)
            url = GameConfig.soundBaseUrl + "/" + fileName;
        else
            url = GameConfig.soundBaseUrlSecure + "/" + fileName;
        // A final copy of the URL so the listeners can log which request finished or failed.
        final String requestUrl = url;
        ByteArrayRequest audioRequest = new ByteArrayRequest(Request.Method.GET, url, new Response.Listener<byte[]>() {
            @Override
            public void onResponse(byte[] bytes) {
                // Only a non-null body is saved; failures while saving are logged and swallowed.
                if (bytes != null) {
                    try {
                        String path = saveAudioFile(fileName, bytes, directory);
                        Log.d("Download_Testing", "path: " + path);
                        Log.d("dsds", "download finished.." + requestUrl);
                    } catch (Exception e) {
                        Log.d("DOWNLOAD_TEST", "UNABLE TO DOWNLOAD FILE");
                        e.printStackTrace();
                    }
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        Log.d("Download_Testing", "onErrorResponse: " + error.toString() + "\n url :" + requestUrl);
                    }

                }, null);
        // Shares downloadQueue with the image requests, so onDestroy stops both kinds of download.
        downloadQueue.add(audioRequest);
    }

    /**
     * Blocks the guarded buttons for 2000 ms: a tap at 0 ms locks, taps before about 2000 ms are
     * ignored and the posted runnable unlocks.
     */
    private void lockClicks() {
        clickLocked = true;
        // A Handler made on the main thread posts unlockClicks back to that thread.
        Handler handler = new Handler();
        handler.postDelayed(() -> unlockClicks(), 2000);
    }

    /**
     * Shows a centered short toast with a custom layout, e.g. a reward of 250 reads "Awesome! You
     * get 250 Reward coins" over two lines.
     */
    private void showRewardToast(int reward) {
        LayoutInflater inflater=getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast,null);
        TextView text = layout.findViewById(R.id.customToastText);
        text.setText("Awesome!\n You get "+reward+" Reward coins");
        Toast toast = new Toast(getApplicationContext());
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0,0);
        toast.show();
    }

    /**
     * Runs in onCreate and on every onResume. It also hides btn_saved and resets
     * GameConfig.selectedLevel to the stored level, so the -1 set by the classic modes does not
     * survive a return to this screen.
     */
    @SuppressLint("SetTextI18n")
    private void updateTheme() {
        // The stored level is copied into GameConfig.level before it is shown.
        GameConfig.level = gamePrefs.getLevel(this);
        tv_lvl.setText("Level " + GameConfig.level);

        // onResume calls updateTheme before loadItems, so the button hidden here can be shown
        // again by onSavedGamesLoaded.
        btn_saved.setVisibility(View.GONE);

        GameConfig.selectedLevel = GameConfig.level;
        // The theme switch wins over dark mode; only when it is off does dark mode pick the night
        // images, otherwise the day set is used.
        if (settingsPrefs.isThemeEnabled()) {
            iv_bg.setImageResource(R.drawable.bg_home);
            iv_logo.setImageResource(R.drawable.word_search_logo);
        } else if (settingsPrefs.isDarkMode()) {
            iv_bg.setImageResource(R.drawable.night_bg1);
            iv_logo.setImageResource(R.drawable.word_search_logo_night);
            classic_cross.setImageResource(R.drawable.white_cross);
            classic_lay.setBackgroundResource(R.drawable.night_pop);

            // Dark mode paints the three classic buttons white; the day branch paints them with
            // the app's blue.
            btneasy.setTextColor(Color.WHITE);
            btnmedium.setTextColor(Color.WHITE);
            btnhard.setTextColor(Color.WHITE);
        } else {
            iv_bg.setImageResource(R.drawable.day_bg1);
            classic_lay.setBackgroundResource(R.drawable.day_pop);
            classic_cross.setImageResource(R.drawable.gray_cross);
            iv_logo.setImageResource(R.drawable.word_search_logo);

            btneasy.setTextColor(getResources().getColor(R.color.myblue));
            btnmedium.setTextColor(getResources().getColor(R.color.myblue));
            btnhard.setTextColor(getResources().getColor(R.color.myblue));
        }
    }

    /**
     * Grants the daily reward at most once per calendar day and resets the streak after a missed
     * day, using the "dd/MM/yyyy" date stored in gamePrefs.
     */
    private void checkDailyReward() {
        // Day, month and year only, so parsing drops the time of day from both dates.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dayFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date storedDate = new Date();
        Date today = new Date();
        if (gamePrefs.getChallengeDate(MainActivity.this) != null) {
            try {
                storedDate = dayFormat.parse(gamePrefs.getChallengeDate(MainActivity.this));
                // Today is formatted and parsed back so it sits at midnight, which makes the
                // difference a whole number of days.
                today = dayFormat.parse(dayFormat.format(today));
                long diff = today.getTime() - storedDate.getTime();
                // Conversion truncates: stored yesterday gives 1 and keeps the streak, stored two
                // days ago gives 2 and resets it.
                long diffDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
                Log.d("DAY_TEST", storedDate + " : " + today + " diff: " + diffDays);

                // A gap of more than one day sets the day to 0, so the popup shown next is day 1
                // with 250 coins.
                if (diffDays > 1)
                    gamePrefs.setChallengeDay(MainActivity.this, 0);

            } catch (ParseException e) {
                // If the stored date fails to parse, both dates keep the current time, compare
                // returns 0 and no reward is shown.
                e.printStackTrace();
            }
            // The date-only comparator ignores the time of day; a negative result means the stored
            // date is before today.
            int compare = org.joda.time.DateTimeComparator.getDateOnlyInstance().compare(storedDate, today);
            Log.d("TESTING_DATE", storedDate + " : " + today);
            if (compare < 0) {
                // Today is stored before the popup is shown, so a second start on the same day
                // compares equal and shows nothing.
                @SuppressLint("SimpleDateFormat") String date = new SimpleDateFormat("dd/MM/yyyy").format(today);
                gamePrefs.setChallengeDate(MainActivity.this, date);
                showDailyRewardDialog();
            }
        } else {
            // No stored date yet: today is stored and the coin balance is written from
            // coinBalance. That value is 0 unless addCoins already ran in this instance.
            Date date = Calendar.getInstance().getTime();
            @SuppressLint("SimpleDateFormat") DateFormat todayFormat = new SimpleDateFormat("dd/MM/yyyy");
            String strDate = todayFormat.format(date);
            gamePrefs.setChallengeDate(MainActivity.this,strDate);
            gamePrefs.setCoins(MainActivity.this, coinBalance);
            // Premium is set by onAgeConfirmed, so a first confirmation takes this branch: 250
            // coins and a toast at once, and the day advanced without the reward panel.
            if(GameConfig.premium) {
                addCoins(250);
                showRewardToast(250);
                dailyRewardDay = gamePrefs.getChallengeDay(MainActivity.this);
                dailyRewardDay++;
                gamePrefs.setChallengeDay(MainActivity.this, dailyRewardDay);
            }
            else
                showDailyRewardDialog();
        }
    }

    /**
     * Asks the view model to delete every save whose label matches; savedGames itself is not
     * changed here, and any exception is swallowed.
     */
    private void deleteMatchingSave(String label) {
        if (savedGames != null && savedGames.size() > 0) {
            try {
                for (WordPlacement info : savedGames) {
                    if (info.getLabel().equals(label)) {
                        historyViewModel.deleteItem(info);
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Shows btn_saved, labelled with the first classic save's difficulty and its getDuration()
     * value formatted by TimeFormatter. LEVEL saves are skipped.
     */
    @SuppressLint("SetTextI18n")
    private void updateSavedGameLabel() {
        // Stops at the first classic save, so only one label is ever shown even with several
        // saves.
        if (savedGames.size() > 0) {
            for (WordPlacement item : savedGames) {
                if (item.getLabel().equals("EASY") || item.getLabel().equals("MEDIUM") || item.getLabel().equals("HARD")) {
                    switch (item.getLabel()) {
                        case "EASY":
                            // E.g. an EASY save reads "Easy" followed by its duration as
                            // TimeFormatter formats it.
                            tv_savedgame_duration.setText("Easy " + " " + TimeFormatter.format(item.getDuration()));
                            break;
                        case "MEDIUM":
                            tv_savedgame_duration.setText("Medium " + " " + TimeFormatter.format(item.getDuration()));
                            break;
                        case "HARD":
                            tv_savedgame_duration.setText("Hard " + " " + TimeFormatter.format(item.getDuration()));
                            break;
                    }
                    btn_saved.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
    }

    /**
     * Any exception is swallowed, and mediaPlayer can be left null; pauseMusic and
     * playBackgroundMusic check for null first.
     */
    private void prepareMusic() {
        try {
            mediaPlayer = MediaPlayer.create(this, R.raw.wordsearch);
            // The stream is set to the music stream so the device's media volume controls the
            // track.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();
        } catch (Exception ignored) {
        }
    }

    /**
     * Opens the fixed privacy policy URL with a plain view intent, so the user's browser or
     * another handler shows it.
     */
    private void onPrivacyClicked(View view){
        playPopInAnimation(view);
        soundPlayer.play(SoundPlayer.Sound.Click);
        String url = "http://publisher.example/privacy-policy/";
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(url));
        startActivity(browserIntent);
    }

    /**
     * Runs when the age dialog's confirm text is tapped: it records the answer, clears the
     * first-run state and starts the work that onCreate skipped on the first run.
     */
    private void onAgeConfirmed(CheckBox adultCheckBox, Dialog dialog, View view){
        // Setting premium before checkDailyReward makes a first confirmation grant its coins
        // directly instead of showing the reward panel.
        GameConfig.premium = true;
        playPopInAnimation(view);
        soundPlayer.play(SoundPlayer.Sound.Click);
        // Only the adult box stores the adult flag; either answer sets the "user_age" analytics
        // property.
        if (adultCheckBox.isChecked()) {
            gamePrefs.setAdult(MainActivity.this.getApplicationContext(), true);
            analytics.setUserProperty("user_age", "adult");
        }
        else
            analytics.setUserProperty("user_age", "teen");
        // Stored so later starts do not treat this user as first-time.
        gamePrefs.setFirstTime(this, false);
        ageDialogShowing = false;
        dialog.dismiss();
        // Downloads and the audio load are started here because onCreate skips them on the first
        // run.
        downloadBackgroundImages("bg_level");
        try {
            loadLevelAudio();
        } catch (IOException e) {
            Log.e("AudioException", "" + e);
            e.printStackTrace();
        }
        // Runs last so the coins and the reward state are set up only after the dialog has been
        // dismissed.
        checkDailyReward();
    }

    public void pauseMusic() {
        // Pauses only a player that exists and is playing; release happens separately in
        // onDestroy.
        if (mediaPlayer != null && mediaPlayer.isPlaying())
            mediaPlayer.pause();
    }

    /**
     * Launches the first save labelled LEVEL and returns true; with none it returns false and
     * starts nothing.
     */
    public boolean playSavedLevel() {
        Log.e("Saved", "SavedEnetered " + savedGames.size());
        if (savedGames.size() > 0) {
            Log.e("!playSavedLevel", "Size  " + savedGames.size());
            for (WordPlacement item : savedGames) {
                if (item.getLabel().equals("LEVEL")) {
                    Intent intent = new Intent(MainActivity.this, GameActivity.class);
                    // The same index and category extras as a classic save, with "LEVEL" as the
                    // mode.
                    intent.putExtra("GameActivity.ID", item.getIndex());
                    GameConfig.gameMode = item.getLabel();
                    gamePrefs.setGameCategory(MainActivity.this, GameConfig.gameMode);
                    intent.putExtra("GameActivity.CAT", GameConfig.gameMode);
                    startActivity(intent);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Empties the in-memory list only; stored saves stay until the view model reloads them.
     */
    public void clearSavedGames() {
        savedGames.clear();
        Log.e("!playSavedLevel", "cleared2");
    }

    /**
     * Reads the balance from gamePrefs rather than trusting coinBalance, e.g. stored 100 plus 250
     * stores 350 and shows it.
     */
    public void addCoins(int coins) {
        coinBalance = gamePrefs.getCoins(MainActivity.this);
        coinBalance += coins;
        gamePrefs.setCoins(MainActivity.this, coinBalance);
        updateCoinText();
    }

    /**
     * Writes paymentStatus under "CODE" in the "SCORE" preferences; apply saves it asynchronously.
     */
    public void saveScoreCode(int paymentStatus) {
        scorePrefs = getSharedPreferences("SCORE", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = scorePrefs.edit();
        edit.putInt("CODE", paymentStatus);
        edit.apply();
    }

    /**
     * Shares a plain-text message with a store link built from this app's package name; the user
     * picks the target app.
     */
    public void shareApp() {
        final String appPackageName = getPackageName(); // package name of the app
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Word Search");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Try this awesome Word Search game:\n https://play.google.com/store/apps/details?id=" + appPackageName);
        sendIntent.setType("text/plain");
        startActivity(sendIntent);

    }

    public void updateHistoryList(List<Object> itemList) {
        // Replacing the items first and then inserting the stub keeps MainMenuStub as the
        // adapter's first row.
        historyAdapter.setItems(itemList);
        historyAdapter.addItem(0, new MainMenuStub());

    }

    /**
     * Returns the absolute path of fileName inside the app-private folder directory, or null if
     * absent; note the file name comes first here, unlike getImagePath.
     */
    public String getLevelAudioPath(String fileName, String directory) {
        ContextWrapper contextWrapper = new ContextWrapper(this);
        File dir = contextWrapper.getDir(directory, Context.MODE_PRIVATE);
        File audioFile = new File(dir, fileName);
        Log.d("StoryLibrary", " string " + audioFile);
        // A missing file gives null, which tells loadLevelAudio to queue that file for download.
        if (audioFile.exists()) {
            return audioFile.getAbsolutePath();
        }
        return null;
    }

    public void playBackgroundMusic() {
        // Starts only a player that exists, is not already playing and is allowed by the music
        // setting; it then loops until paused.
        if (mediaPlayer != null && !mediaPlayer.isPlaying() && settingsPrefs.isMusicEnabled()) {
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        }
    }

    /**
     * Path inside the app-private folder directoryName, or null if the file is absent; the
     * background download loop relies on the null.
     */
    public String getImagePath(String directoryName, String imageName) {
        ContextWrapper contextWrapper = new ContextWrapper(this);
        File dir = contextWrapper.getDir(directoryName, Context.MODE_PRIVATE);
        File imageFile = new File(dir, imageName);
        Log.d("ImagesActivity", " string " + imageFile);
        if (imageFile.exists()) {
            return imageFile.getAbsolutePath();
        }
        return null;
    }
    @OnClick
    @SuppressLint("NonConstantResourceId")
    public void moreAppsClicked() {
        // Animates the more-apps icon and plays the click before opening the publisher page.
        playPopInAnimation(iv_moreapps);
        soundPlayer.play(SoundPlayer.Sound.Click);
        openPublisherPage();
    }

    @Override
    public void onBackPressed() {
        // The classic overlay is hidden on every back press, and super is not called, so back
        // never finishes the activity directly.
        classic_lay_bg.setVisibility(View.GONE);
        // While the age dialog is up, back only hides the overlay.
        if (!ageDialogShowing)
            showQuitDialog();
    }

    @OnClick
    @SuppressLint("NonConstantResourceId")
    public void onClassicCrossClick() {
        // The cross closes the classic overlay without starting a game.
        playPopInAnimation(classic_cross);
        soundPlayer.play(SoundPlayer.Sound.Click);
        classic_lay_bg.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requesting no title must happen before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Full-screen flag on the activity window, matching the immersive flags used by its
        // dialogs.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main_lay);
        coinText = findViewById(R.id.txt_coin);
        bulbImage = findViewById(R.id.iv_mr_bulb);
        raysImage = findViewById(R.id.iv_rays);
        coinButton = findViewById(R.id.btn_coin);
        shopButton = findViewById(R.id.btn_shop);
        levelButton = findViewById(R.id.btn_level);

        // ButterKnife binds the annotated fields and click methods to the layout set just above.
        ButterKnife.bind(this);
        ((SearchWordApplication) getApplication()).getAppComponent().inject(this);
        Animation bulbAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.floating);
        bulbImage.startAnimation(bulbAnim);
        Animation rayAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_clockwise);
        raysImage.startAnimation(rayAnim);
        // Both statics point at the newest instance; onDestroy clears instance only if it still
        // points here.
        instance = this;
        levelClickListener = this;

        // Restarting the animation in onAnimationEnd makes the bulb float indefinitely.
        bulbAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bulbImage.startAnimation(animation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        analytics = FirebaseAnalytics.getInstance(this);
        // The view model is created with the injected factory, and both observers are tied to this
        // activity's lifecycle.
        historyViewModel = ViewModelProviders.of(this, viewModelFactory).get(MainMenuViewModel.class);
        historyViewModel.getObjectItems().observe(this, this::updateHistoryList);
        historyViewModel.getItems().observe(this, this::onSavedGamesLoaded);
        // Loaded once per instance and shared by every dialog's text.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/acumin_bdpro.otf");
        // Stores are only created when null, so a second instance reuses the ones already held in
        // the static fields.
        if (newAppPrefs == null)
            newAppPrefs = new PreferenceStore("pref_name_isshownewapp", "pref_key_isshownewapp");
        if (appPrefs == null)
            appPrefs = new PreferenceStore("pref_name", "pref_key");
        if (gamePrefs == null)
            gamePrefs = new PreferenceStore("pref_name", "pref_key");

        // One queue for the whole screen, using an HttpURLConnection-based stack.
        downloadQueue = Volley.newRequestQueue(this, new HurlStack());
        AppDataLoader appDataLoader = new AppDataLoader(this);
        // AppDataLoader's loaded data is what showMoreAppsIfNeeded checks before launching NewApp.
        appDataLoader.load();
        int rateUsCount = gamePrefs.getRateUsCount(this);
        // Defaults to true, so a missing flag counts as a first run.
        isFirstRun = getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("isFirstRun", true);
        if (isFirstRun) {
            // The first run shows only the age dialog; downloads and the daily reward wait for
            // onAgeConfirmed.
            showFirstTimeDialog();
        } else if (appPrefs.isShowRateUs(this)) {
            // On later starts, the downloads and the rate-us check run only while appPrefs still
            // allows the rate-us popup.
            downloadBackgroundImages("bg_level");
            try {
                loadLevelAudio();
            } catch (IOException e) {
                Log.e("AudioException", "" + e);
                e.printStackTrace();
            }
            // A counter read as 3, 6 or 9 shows the popup; 0 never does, and the count restarts
            // below.
            if (rateUsCount % 3 == 0 && rateUsCount != 0) {
                showRateUsDialog();
                // Reset to 0 so the increment below stores 1 and the popup waits for three more
                // starts.
                rateUsCount = 0;
            }
        }
        updateCoinText();
        // The daily reward is checked only on later starts and only when online.
        if (!isFirstRun && isNetworkAvailable())
            checkDailyReward();
        rateUsCount = rateUsCount + 1;
        gamePrefs.setRateUsCount(this, rateUsCount);
        // The first-run flag is cleared right away, so an app closed during the age dialog will
        // not show it again.
        getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().putBoolean("isFirstRun", false).apply();

        levelButton.setOnClickListener(this::onLevelButtonClicked);
        classic_lay_bg.setVisibility(View.GONE);
        // Sets the level text, the theme images and selectedLevel before the menu is used.
        updateTheme();
        createRegistrationReceiver();
        // The player is prepared before playBackgroundMusic, which needs it to be non-null.
        prepareMusic();
        playBackgroundMusic();
        AdHelper.init(this);
        // Runs after the rest of the setup so an update prompt opens over a ready menu.
        initAppUpdate();

        coinButton.setOnClickListener(this::onCoinButtonClicked);
        shopButton.setOnClickListener(this::onShopButtonClicked);

        // Raises the stored maximum level to the current level when the current one is higher; it
        // is never lowered here.
        if(gamePrefs.getLevel(this)> gamePrefs.getMaxLevel(this)){
            int level = gamePrefs.getLevel(this);
            gamePrefs.setMaxLevel(this,level);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Music is paused before the player is released and cleared.
        pauseMusic();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Stops the queue's dispatch threads so no downloads continue for a destroyed activity.
        downloadQueue.stop();
        // Compared with this so a newer instance's reference is not cleared when an older one is
        // destroyed.
        if (instance == this)
            instance = null;
    }

    /**
     * Classic modes use 6 x 6 for easy, 10 x 10 for medium and 12 x 12 for hard. selectedLevel -1
     * marks a classic game, and the matching save, if any, is deleted before launch.
     */
    @OnClick
    @SuppressLint("NonConstantResourceId")
    public void onEasyGameClick() {
        if(!clickLocked) {
            lockClicks();
            playPopInAnimation(btneasy);
            soundPlayer.play(SoundPlayer.Sound.Click);
            classic_lay_bg.setVisibility(View.GONE);
            Intent intent = new Intent(MainActivity.this, GameActivity.class);
            // Rows and columns travel as intent extras; the category extra and GameConfig.gameMode
            // carry the same label.
            intent.putExtra("GameActivity.ROW", 6);
            intent.putExtra("GameActivity.COL", 6);
            intent.putExtra("GameActivity.CAT", "EASY");
            GameConfig.gameMode = "EASY";
            gamePrefs.setGameCategory(MainActivity.this, "EASY");
            GameConfig.selectedLevel = -1;
            Log.e("MyConstant.CAT", " : " + GameConfig.selectedLevel);
            deleteMatchingSave(GameConfig.gameMode);
            startActivity(intent);
        }
    }

    @OnClick
    @SuppressLint("NonConstantResourceId")
    public void onHardGameClick() {
        if(!clickLocked) {
            lockClicks();
            playPopInAnimation(btnhard);
            soundPlayer.play(SoundPlayer.Sound.Click);
            classic_lay_bg.setVisibility(View.GONE);
            Intent intent = new Intent(MainActivity.this, GameActivity.class);
            // Same steps as the easy mode with a 12 x 12 grid and the "HARD" label.
            intent.putExtra("GameActivity.ROW", 12);
            intent.putExtra("GameActivity.COL", 12);
            intent.putExtra("GameActivity.CAT", "HARD");
            GameConfig.gameMode = "HARD";
            gamePrefs.setGameCategory(MainActivity.this, "HARD");
            GameConfig.selectedLevel = -1;
            Log.e("MyConstant.CAT", " : " + GameConfig.selectedLevel);
            deleteMatchingSave(GameConfig.gameMode);
            startActivity(intent);
        }
    }

    @OnClick
    @SuppressLint("NonConstantResourceId")
    public void onHistoryClick() {
        // Opens the history screen with no click lock and no sound.
        Intent historyIntent = new Intent(this, GameHistoryActivity.class);
        startActivity(historyIntent);
    }

    /**
     * Starts a saved level if there is one, otherwise a new 5 x 5 level game; the level picker
     * also calls it through levelClickListener.
     */
    @OnClick
    @SuppressLint("NonConstantResourceId")
    public void onLevelClick() {
        if(!clickLocked) {
            lockClicks();
            playPopInAnimation(lvl_play);
            if (GameConfig.levelPickerOrigin == 'O')
                soundPlayer.play(SoundPlayer.Sound.Click);
            // A saved LEVEL game takes priority over starting a new level.
            boolean savedLevelStarted = playSavedLevel();
            if (savedLevelStarted == false) {
                Log.e("!playSavedLevel", "" + savedLevelStarted);
                Log.e("!playSavedLevel", "MyConstant.CAT  " + GameConfig.selectedLevel);
                Intent intent = new Intent(MainActivity.this, GameActivity.class);
                intent.putExtra("GameActivity.ROW", 5);
                intent.putExtra("GameActivity.COL", 5);
                intent.putExtra("GameActivity.CAT", "LEVEL");
                GameConfig.gameMode = "LEVEL";
                gamePrefs.setGameCategory(MainActivity.this, "LEVEL");
                startActivity(intent);

            } else {
                Log.e("!playSavedLevel", "Else  " + savedLevelStarted);
                Log.e("!playSavedLevel", "Else MyConstant.CAT  " + GameConfig.selectedLevel);
                // After a saved level is launched the list is emptied, so the next tap starts a
                // new level until the saves are reloaded.
                clearSavedGames();
            }
        }
    }

    @OnClick
    @SuppressLint("NonConstantResourceId")
    public void onMediumGameClick() {
        if(!clickLocked) {
            lockClicks();
            playPopInAnimation(btnmedium);
            soundPlayer.play(SoundPlayer.Sound.Click);
            classic_lay_bg.setVisibility(View.GONE);
            Intent intent = new Intent(MainActivity.this, GameActivity.class);
            // Same steps as the easy mode with a 10 x 10 grid and the "MEDIUM" label.
            intent.putExtra("GameActivity.ROW", 10);
            intent.putExtra("GameActivity.COL", 10);
            intent.putExtra("GameActivity.CAT", "MEDIUM");
            GameConfig.gameMode = "MEDIUM";
            gamePrefs.setGameCategory(MainActivity.this, "MEDIUM");
            GameConfig.selectedLevel = -1;
            Log.e("MyConstant.CAT", " : " + GameConfig.selectedLevel);
            deleteMatchingSave(GameConfig.gameMode);
            startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Music stops whenever the menu leaves the foreground, and resumes in onResume.
        pauseMusic();
        // Matches the registration in onResume, so the receiver is only active while the menu is
        // in the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(registrationReceiver);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onResume() {
        super.onResume();
        // Marks the level picker as not opened from the level button, so onLevelClick plays its
        // own click sound again.
        GameConfig.levelPickerOrigin = 'O';
        updateCoinText();
        Handler handler = new Handler();
        // Backgrounds are queued a second after resuming; audio below is checked right away.
        handler.postDelayed(() -> loadLevelBackground(), 1000);
        try {
            // Audio is checked on every resume, so files missed by an earlier pass are queued
            // again.
            loadLevelAudio();
        } catch (IOException e) {
            e.printStackTrace();
        }
        showMoreAppsIfNeeded();
        // Either the local "BUY" counter in "SCORE" or a stored buy count of exactly 1 marks the
        // user as having purchased.
        if(getBuyCount()>0 || gamePrefs.getBuyCount(this)==1)
            isPurchased=true;

        // The same receiver is registered once for each action, and unregistered in onPause.
        LocalBroadcastManager.getInstance(this).registerReceiver(registrationReceiver, new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(registrationReceiver, new IntentFilter("pushNotification"));
        // Clears every notification of this app once the menu is visible.
        NotificationHelper.cancelAllNotifications(getApplicationContext());
        updateTheme();
        // Triggers the view model refresh, whose results reach savedGames and the adapter through
        // the observers set in onCreate.
        historyViewModel.loadItems();
        // Restarts the music paused in onPause, provided the music setting is still on.
        playBackgroundMusic();
        ActivityUtils.onActivityResumed(this);
    }

    @OnClick
    @SuppressLint("NonConstantResourceId")
    public void onSettingsClick() {
        // Guarded by the shared click lock like the other navigation buttons.
        if(!clickLocked) {
            lockClicks();
            playPopInAnimation(btn_settings);
            soundPlayer.play(SoundPlayer.Sound.Click);
            startActivity(new Intent(this, SettingsActivity.class));
        }
    }

    public void updateCoinText() {
        // Always reads the stored value, so coin changes made on other screens appear on resume.
        coinText.setText(String.valueOf(gamePrefs.getCoins(MainActivity.this)));
    }

    @OnClick
    @SuppressLint("NonConstantResourceId")
    public void playSavedClassicGame() {
        // Unlike the mode buttons, this tap is not guarded by the click lock.
        soundPlayer.play(SoundPlayer.Sound.Click);
        // savedGames is cleared only when a classic save was launched; the overlay closes either
        // way.
        if (startSavedClassicGame())
            savedGames.clear();

        classic_lay_bg.setVisibility(View.GONE);
    }

    /**
     * Queues downloads of level audio "1.mp3" to "50.mp3" missing from the level_audio folder;
     * offline, it copies the bundled "1.mp3" asset there instead.
     */
    public void loadLevelAudio() throws IOException {
        if (isNetworkAvailable()) {
            Log.e("Saving_If1", " !!!");
            // E.g. i = 12 gives "12.mp3"; files already on disk are skipped.
            for (int i = 1; i <= 50; i++) {
                String fileName = i + ".mp3";
                if (this.getLevelAudioPath(fileName, "level_audio") == null) {
                    downloadAudio(fileName, "level_audio");
                }
            }
        } else {
            Log.e("Saving_Else1", " !!!");
            // The bundled asset is read whole using available() as its size and written over any
            // earlier copy.
            InputStream assetStream = getAssets().open("1.mp3");
            byte[] bytes = new byte[assetStream.available()];
            assetStream.read(bytes);
            assetStream.close();
            saveAudioFile("1.mp3", bytes, "level_audio");
            Log.e("Saving_Else2", " !!!");
        }
    }

    @OnClick
    @SuppressLint("NonConstantResourceId")
    public void rateClicked() {
        // Animates the rate icon and plays the click before opening the store details page.
        playPopInAnimation(iv_rate);
        soundPlayer.play(SoundPlayer.Sound.Click);
        openRateApp();
    }

    public int getScoreCode() {
        // Returns the value saveScoreCode stored under "CODE", or 0 if none was ever stored.
        scorePrefs = getSharedPreferences("SCORE", Context.MODE_PRIVATE);
        return scorePrefs.getInt("CODE", 0);
    }

    public int getBuyCount() {
        // Reads "BUY" from the "SCORE" preferences with a default of 0; this class only reads that
        // key.
        scorePrefs = getSharedPreferences("SCORE", Context.MODE_PRIVATE);
        return scorePrefs.getInt("BUY", 0);
    }

    @OnClick
    @SuppressLint("NonConstantResourceId")
    public void shareClicked() {
        // Animates the share icon and plays the click before opening the share sheet.
        playPopInAnimation(iv_share);
        soundPlayer.play(SoundPlayer.Sound.Click);
        shareApp();
    }

    @OnClick
    @SuppressLint("NonConstantResourceId")
    public void showClassicPop() {
        // Only opens the classic overlay; the game starts from one of the three mode buttons
        // inside it.
        if(!clickLocked) {
            lockClicks();
            playPopInAnimation(btn_classic);
            soundPlayer.play(SoundPlayer.Sound.Click);
            classic_lay_bg.setVisibility(View.VISIBLE);
        }
    }

    @OnClick
    @SuppressLint("NonConstantResourceId")
    public void showLeaderboardPop() {
        playPopInAnimation(iv_leaderboard);
        soundPlayer.play(SoundPlayer.Sound.Click);
        // Closes the classic overlay before opening the leaderboard screen, with no click lock.
        classic_lay_bg.setVisibility(View.GONE);
        startActivity(new Intent(MainActivity.this, LeaderBoardActivity.class));
    }
}
