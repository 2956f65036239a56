/*
 * Connects the game to Google Play Games sign-in, leaderboards and rewarded video ads. onResume
 * runs a silent sign-in that fills account, which submitScore and showLeaderboard then read, while
 * the four rank loaders fetch the last signed-in account themselves. Interactive sign-in starts
 * with request code 9001 and ends in onActivityResult, which stores the account and calls
 * updateAllRanks, or turns off the leaderboard preference on cancellation. Each rank loader
 * reconciles a Play Games score with the score kept in leaderboardPrefs, either resubmitting the
 * local value or overwriting it. Rewarded ads add coins in onRewarded, then show a toast and
 * reload once the ad closes.
 */
package com.ralvadex.wordsearch.wordgame.activites.mainmenu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import com.ralvadex.wordsearch.wordgame.R;
import com.ralvadex.wordsearch.wordgame.activites.BaseActivity;
import com.ralvadex.wordsearch.wordgame.activites.gameplay.GameActivity;
import com.ralvadex.wordsearch.wordgame.storage.GameConfig;
import com.ralvadex.wordsearch.wordgame.storage.PreferenceStore;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;

public class PlayGamesActivity extends BaseActivity {
    /**
     * Static so the static showRewardedAd can reach it; each loadRewardedAd call replaces it with
     * the shared instance from MobileAds.
     */
    public static RewardedVideoAd rewardedAd;

    /**
     * Assigned only by signIn and signInWithFallback, just before they launch the sign-in intent.
     */
    private com.google.android.gms.auth.api.signin.GoogleSignInClient signInClient = null;
    /**
     * Holds the stored best scores, max level, email and leaderboard-enabled flag; onCreate
     * creates it only when nothing has been assigned yet.
     */
    public PreferenceStore leaderboardPrefs;
    static Context appContext;
    /**
     * Set by silentSignIn and by a successful 9001 result; while it is null, submitScore returns
     * early and showLeaderboard starts sign-in instead.
     */
    GoogleSignInAccount account;
    /**
     * pendingReward and rewardAmount carry a reward from onRewarded to onRewardedVideoAdClosed. The toast shows once, then the
     * flag is cleared.
     */
    boolean pendingReward;
    String rewardAmount = null;

    /*
        @Returns true if the user is not signed in and is waiting for sign in permission
     */
    public boolean ensureSignedIn() {
        // Only a null from GoogleSignIn.getLastSignedInAccount(this) calls signIn(). That call can still do nothing when offline
        // or when auto sign-in is off, so true does not mean a sign-in screen opened.
        if (GoogleSignIn.getLastSignedInAccount(this) == null) {
            signIn();
            return true;
        } else {
            return false;
        }
    }
    /**
     * Inflates custom_toast on every call, puts the text into customToastText and shows the toast
     * briefly in the centre of the screen; its only use here is the reward message.
     */
    private void showToast(final String text) {
        View layout = getLayoutInflater().inflate(R.layout.custom_toast, null);

        Toast toast = new Toast(getApplicationContext());
        toast.setView(layout);
        TextView toastText = layout.findViewById(R.id.customToastText);
        toastText.setText(text);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);

        toast.show();
    }

    /**
     * True only when the connectivity service reports an active network that is also connected; a
     * null active network counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
    /**
     * Null views mean stored scores are reconciled but no text is shown. Each loader skips its
     * request when GoogleSignIn.getLastSignedInAccount(this) is null.
     */
    private void updateAllRanks() {
        // Called after a successful interactive sign-in; this only starts the four requests, and
        // their listeners run later.
        loadLevelRank(null);
        loadEasyRank(null);
        loadMediumRank(null);
        loadHardRank(null);
    }

    /**
     * Attached to the ad in loadRewardedAd; only onRewarded and onRewardedVideoAdClosed do
     * anything, and every other callback is empty.
     */
    com.google.android.gms.ads.reward.RewardedVideoAdListener rewardCallback = new com.google.android.gms.ads.reward.RewardedVideoAdListener() {
        // Called when the user earns a reward.
        @Override
        public void onRewarded(com.google.android.gms.ads.reward.RewardItem reward) {
            // Adds the reward to the coins read from storage, not to the in-memory count, and then
            // writes the sum back; for example 120 stored coins and a reward of 10 give 130.
            GameActivity.coinCount = GameActivity.preferenceStore.getCoins(appContext) + reward.getAmount();
            GameActivity.preferenceStore.setCoins(appContext, GameActivity.coinCount);
            // Kept for onRewardedVideoAdClosed, because the toast is shown only after the ad
            // closes.
            rewardAmount = String.valueOf(reward.getAmount());
            pendingReward = true;
        }
        @Override
        public void onRewardedVideoAdLoaded() {
        }
        @Override
        public void onRewardedVideoAdOpened() {
        }
        @Override
        public void onRewardedVideoStarted() {
        }
        @Override
        public void onRewardedVideoAdLeftApplication() {
        }
        // Reloads the ad and shows the pending reward message
        @Override
        public void onRewardedVideoAdClosed() {
            // The reload starts before the toast, so the next showRewardedAd call can find an ad
            // once loading finishes.
            loadRewardedAd();
            if(pendingReward)
            {
                showToast("You get " + rewardAmount + " Brains");
                pendingReward=false;
            }
        }
        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
        }
        @Override
        public void onRewardedVideoCompleted() {
        }
    };
    /**
     * Does nothing when no ad object exists or when rewardedAd.isLoaded() returns false. The view
     * argument is not used.
     */
    public static void showRewardedAd(View view) {

        if (rewardedAd != null && rewardedAd.isLoaded()){
            rewardedAd.show();
        }
    }

    public void loadRewardedAd() {
        // Initializes MobileAds with GameConfig.adAppId on every call, then loads into the shared
        // instance.
        com.google.android.gms.ads.MobileAds.initialize(this, GameConfig.adAppId);
        rewardedAd = com.google.android.gms.ads.MobileAds.getRewardedVideoAdInstance(this);
        rewardedAd.loadAd(GameConfig.interstitialAdUnitId, new AdRequest.Builder().build());
        // The shared ad carries a single listener, so whichever activity called loadRewardedAd
        // most recently receives the reward callbacks.
        rewardedAd.setRewardedVideoAdListener(rewardCallback);
    }



    /**
     * Sends the score to Play Games with submitScoreImmediate using the account field, not the
     * last signed-in account, so nothing is sent until silentSignIn or the sign-in result has
     * filled it.
     */
    public void submitScore(final String leaderboardId, final long score) {

        Log.d("BaseActivity", "saveScore: " + score);

        // The score is cast to int before the check, so 40000 passes while 0 or a negative value
        // returns without submitting.
        if (account == null || ((int) score <= 0)) {
            return;
        }

        // submit score to leaderboard
        com.google.android.gms.games.Games.getLeaderboardsClient(PlayGamesActivity.this, account)
                .submitScoreImmediate(leaderboardId, score)
                .addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<com.google.android.gms.games.leaderboard.ScoreSubmissionData>() {
                    @Override
                    public void onComplete(Task<com.google.android.gms.games.leaderboard.ScoreSubmissionData> task) {
                        // Completion and failure only write to the log; there is no retry and
                        // nothing is stored locally.
                        Log.d("BaseActivity", "onComplete: score submitted");
                    }
                }).addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.i("BaseActivity", "saveScore onFailure: " + e.toString());
            }
        });
    }

    /**
     * Opens the Play Games leaderboard screen when signed in; otherwise it starts an interactive
     * sign-in that ignores the leaderboard-enabled preference.
     */
    public void showLeaderboard(final String leaderboardId) {
        if (account != null) {
            com.google.android.gms.games.Games.getLeaderboardsClient(PlayGamesActivity.this, account)
                    .getLeaderboardIntent(leaderboardId)
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                        // The screen is started with request code 9004, which onActivityResult
                        // does not handle beyond calling super.
                        @Override
                        public void onSuccess(Intent intent) {
                            // this is an intent for viewing the leaderboard
                            PlayGamesActivity.this.startActivityForResult(intent, 9004);
                        }
                    });
        } else {
            signInWithFallback();
        }
    }

    /**
     * When the last signed-in account lacks the DEFAULT_GAMES_SIGN_IN scopes, a silent sign-in
     * task runs and account changes only if that task succeeds; otherwise the last account is used
     * directly.
     */
    protected void silentSignIn() {
        GoogleSignInOptions signInOption = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
        GoogleSignInAccount lastAccount = GoogleSignIn.getLastSignedInAccount(this);
        // check if user is already signed in
        if (!GoogleSignIn.hasPermissions(lastAccount, signInOption.getScopeArray())) {
            // if the user isn't signed in silently try to silently sign them in
            GoogleSignIn.getClient(this, signInOption)
                    .silentSignIn()
                    .addOnCompleteListener(this, new com.google.android.gms.tasks.OnCompleteListener<GoogleSignInAccount>() {
                        @Override
                        public void onComplete(Task<GoogleSignInAccount> task) {
                            // A failed silent attempt leaves account as it was, with no prompt and
                            // no log entry.
                            if (task.isSuccessful()) {
                                // sign in was successful
                                account = task.getResult();
                            }
                        }
                    });
        } else {
            // user is already logged in
            // get logged in user's info on lastAccount
            account = lastAccount;
            Log.d("BaseActivity", "account Silently " + account.getEmail());
        }
    }

    /**
     * Does nothing when offline or when leaderboardPrefs has the leaderboard turned off, and that
     * flag is cleared when a user cancels sign-in in onActivityResult. As a result, ensureSignedIn
     * stops prompting until the flag is set again.
     */
    public void signIn() {
        if (isNetworkAvailable() && leaderboardPrefs.isLeaderboardEnabled(this)) {
            signInClient = GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
            Intent intent = signInClient.getSignInIntent();
            // The result comes back to onActivityResult under request code 9001.
            startActivityForResult(intent, 9001);
            // startActivityForResult returns at once, so this logs the account from before the new
            // sign-in, if there was one.
            if (account != null)
                Log.d("BaseActivity", "Sign in intent " + account.getEmail());
        }
    }

    /**
     * Works like signIn but skips the leaderboard-enabled check and tells the user when there is
     * no network.
     */
    public void signInWithFallback() {
        if (isNetworkAvailable()) {
            signInClient = GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
            Intent intent = signInClient.getSignInIntent();
            startActivityForResult(intent, 9001);
            if (account != null)
                Log.d("BaseActivity", "Sign in intent " + account.getEmail());
        } else {
            Toast.makeText(this, "" + getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Loads the player's easy-leaderboard score and rank, optionally shows the rank in textView,
     * and syncs the result with the locally stored easy best score.
     */
    public String loadEasyRank(final TextView textView) {
        // A one-element array lets the anonymous listener write the rank, because a captured local
        // must stay effectively final; the listener writes it later.
        final String[] rank = {""};
        if (GoogleSignIn.getLastSignedInAccount(this) != null)
            com.google.android.gms.games.Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                    .loadCurrentPlayerLeaderboardScore(getString(R.string.leaderboard_easy), 2, 0)
                    .addOnSuccessListener(new OnSuccessListener<com.google.android.gms.games.AnnotatedData<com.google.android.gms.games.leaderboard.LeaderboardScore>>() {
                        @Override
                        public void onSuccess(com.google.android.gms.games.AnnotatedData<com.google.android.gms.games.leaderboard.LeaderboardScore> data) {
                            try {
                                // If data.get() is null, this dereference throws and the catch
                                // only prints the stack trace, leaving the view and the stored
                                // scores unchanged.
                                long rawScore = data.get().getRawScore();
                                rank[0] = String.valueOf(data.get().getRank());
                                if (textView != null) {
                                    // Shows the text underlined through Html.fromHtml, with the
                                    // rank placed directly after "World Rank".
                                    textView.setText(Html.fromHtml("<u>" + "World Rank" + rank[0] + " " + "</u>"));

                                }

                                // The remote raw score is divided by 1000 before comparing. For
                                // example, a raw score of 42500 gives 42; with a stored best of
                                // 40, 42 >= 40 and 40 > 0, so 40 * 1000 = 40000 is submitted.
                                if ((int) (rawScore / 1000) >= leaderboardPrefs.getBestScoreEasy(PlayGamesActivity.this) && leaderboardPrefs.getBestScoreEasy(PlayGamesActivity.this) > 0) {
                                    submitScore(getString(R.string.leaderboard_easy), leaderboardPrefs.getBestScoreEasy(PlayGamesActivity.this) * 1000);
                                } else {
                                    // Reached when the stored best is 0 or below the remote value;
                                    // for example, a stored best of 50 against a raw score of
                                    // 42500 stores 42.
                                    leaderboardPrefs.setBestScoreEasy(PlayGamesActivity.this, (int) (rawScore / 1000));
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                    }).addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // A failed load only logs, so the rank text and the stored score keep their
                    // values.
                    Log.d("BaseActivity", "onFailure: " + e.toString());
                }
            });

        // Returns the array's value at this moment, before the listener has run.
        return rank[0];
    }

    /**
     * Follows the same reconciliation as loadEasyRank, but uses the hard leaderboard and the hard
     * best score.
     */
    public String loadHardRank(final TextView textView) {
        final String[] rank = {""};
        if (GoogleSignIn.getLastSignedInAccount(this) != null)
            com.google.android.gms.games.Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                    .loadCurrentPlayerLeaderboardScore(getString(R.string.leaderboard_hard), 2, 0)
                    .addOnSuccessListener(new OnSuccessListener<com.google.android.gms.games.AnnotatedData<com.google.android.gms.games.leaderboard.LeaderboardScore>>() {
                        @Override
                        public void onSuccess(com.google.android.gms.games.AnnotatedData<com.google.android.gms.games.leaderboard.LeaderboardScore> data) {
                            try {
                                long rawScore = data.get().getRawScore();
                                rank[0] = String.valueOf(data.get().getRank());
                                if (textView != null) {
                                    textView.setText(Html.fromHtml("<u>" + "World Rank" + rank[0] + " " + "</u>"));

                                }

                                // For example, a raw score of 7000 gives 7; with a stored best of
                                // 5, the value 5000 is submitted, while a stored best of 0 is
                                // replaced by 7.
                                if ((int) (rawScore / 1000) >= leaderboardPrefs.getBestScoreHard(PlayGamesActivity.this) && leaderboardPrefs.getBestScoreHard(PlayGamesActivity.this) > 0) {
                                    submitScore(getString(R.string.leaderboard_hard), leaderboardPrefs.getBestScoreHard(PlayGamesActivity.this) * 1000);
                                } else {
                                    leaderboardPrefs.setBestScoreHard(PlayGamesActivity.this, (int) (rawScore / 1000));
                                }

                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                    }).addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.d("BaseActivity", "onFailure: " + e.toString());
                }
            });

        return rank[0];

    }

    /**
     * Works like the other loaders, but the level score is used as-is without division; it updates
     * both max level and level, or resubmits the stored max.
     */
    public String loadLevelRank(final TextView textView) {
        final String[] rank = {""};
        if (GoogleSignIn.getLastSignedInAccount(this) != null)
            com.google.android.gms.games.Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                    .loadCurrentPlayerLeaderboardScore(getString(R.string.leaderboard_level), 2, 0)
                    .addOnSuccessListener(new OnSuccessListener<com.google.android.gms.games.AnnotatedData<com.google.android.gms.games.leaderboard.LeaderboardScore>>() {
                        @Override
                        public void onSuccess(com.google.android.gms.games.AnnotatedData<com.google.android.gms.games.leaderboard.LeaderboardScore> data) {

                            try {
                                long rawScore = data.get().getRawScore();
                                rank[0] = String.valueOf(data.get().getRank());
                                if (textView != null) {
                                    // Unlike the other three loaders, this text puts "World Rank-
                                    // " before the rank.
                                    textView.setText(Html.fromHtml("<u>" + "World Rank- " + rank[0] + " " + "</u>"));

                                }
                                int remoteLevel = (int) rawScore;

                                // For example, a remote level of 12 against a stored max of 9
                                // stores 12 as both max level and level, while a remote level of 9
                                // against 12 submits 12.
                                if (remoteLevel > leaderboardPrefs.getMaxLevel(PlayGamesActivity.this)) {
                                    leaderboardPrefs.setMaxLevel(PlayGamesActivity.this, remoteLevel);
                                    // store player level here
                                    leaderboardPrefs.setLevel(PlayGamesActivity.this, remoteLevel);
                                } else {
                                    // The stored max level is submitted without multiplying by
                                    // 1000, unlike the best scores.
                                    submitScore(getString(R.string.leaderboard_level), leaderboardPrefs.getMaxLevel(PlayGamesActivity.this));
                                }

                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }

                        }
                    }).addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.d("BaseActivity", "onFailure: " + e.toString());
                }
            });

        return rank[0];
    }

    /**
     * Follows the same reconciliation as loadEasyRank, but uses the medium leaderboard and the
     * medium best score.
     */
    public String loadMediumRank(final TextView textView) {
        final String[] rank = {""};
        if (GoogleSignIn.getLastSignedInAccount(this) != null)
            com.google.android.gms.games.Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                    .loadCurrentPlayerLeaderboardScore(getString(R.string.leaderboard_medium), 2, 0)
                    .addOnSuccessListener(new OnSuccessListener<com.google.android.gms.games.AnnotatedData<com.google.android.gms.games.leaderboard.LeaderboardScore>>() {
                        @Override
                        public void onSuccess(com.google.android.gms.games.AnnotatedData<com.google.android.gms.games.leaderboard.LeaderboardScore> data) {
                            try {
                                long rawScore = data.get().getRawScore();
                                rank[0] = String.valueOf(data.get().getRank());
                                if (textView != null) {
                                    textView.setText(Html.fromHtml("<u>" + "World Rank" + rank[0] + " " + "</u>"));

                                }

                                // The stored best is submitted times 1000 only when it is positive
                                // and not above the remote score divided by 1000.
                                if ((int) (rawScore / 1000) >= leaderboardPrefs.getBestScoreMedium(PlayGamesActivity.this) && leaderboardPrefs.getBestScoreMedium(PlayGamesActivity.this) > 0) {
                                    submitScore(getString(R.string.leaderboard_medium), leaderboardPrefs.getBestScoreMedium(PlayGamesActivity.this) * 1000);
                                } else {
                                    leaderboardPrefs.setBestScoreMedium(PlayGamesActivity.this, (int) (rawScore / 1000));
                                }


                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }

                        }
                    }).addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.d("BaseActivity", "onFailure: " + e.toString());
                }
            });

        return rank[0];


    }



    /**
     * Acts only on request code 9001; other codes, including 9004 from showLeaderboard, go only to
     * super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        //if from signin intent
        if (requestCode == 9001) {
            com.google.android.gms.auth.api.signin.GoogleSignInResult result = com.google.android.gms.auth.api.Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
            // When no sign-in result can be read from the intent, nothing changes.
            if (result != null) {
                // a google SignIn intent returns to this method
                if (result.isSuccess()) {

                    // this means user is signed in, result.getSignInAccount() is the signed in user
                    account = result.getSignInAccount();
                    // The account email is saved only when the stored email is empty, so a later
                    // sign-in with another account does not replace it.
                    if (leaderboardPrefs.getEmail(this).equals(""))
                        leaderboardPrefs.setEmail(this, account.getEmail());

                    // Runs only after a successful sign-in, so the rank loaders then find a
                    // signed-in account.
                    updateAllRanks();

                } else if (result.getStatus().isCanceled()) {
                    //sign in intent failed
                    leaderboardPrefs.setLeaderboardEnabled(this, false);

                } else {
                    // Any other failure shows a dialog with the status message, or with a fallback
                    // text when that message is missing.
                    String message = result.getStatus().getStatusMessage();
                    // SIGN_IN_CANCELLED also turns off auto sign-in; the dialog below is still shown.
                    if (result.getStatus().getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                        leaderboardPrefs.setLeaderboardEnabled(this, false);

                    }

                    if (message == null || message.isEmpty()) {
                        // The fallback joins the connection_failed string with "Google play" and
                        // adds no space between them.
                        message = getString(R.string.connection_failed) + "Google play";
                    }


                    // The neutral OK button has no listener, so it only closes the dialog.
                    new AlertDialog.Builder(this).setMessage(message)
                            .setNeutralButton(android.R.string.ok, null).show();





                    // Logs the status code and the raw status message, even when the dialog used
                    // the fallback text.
                    Log.d("BaseActivity", "onActivityResult: errorCode :" + result.getStatus().getStatusCode() + " msg:" + result.getStatus().getStatusMessage());
                }
            }
        }
    }

    /**
     * Creates leaderboardPrefs with fixed preference names, because every sign-in and rank method
     * reads it.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSharedPreferences("gamedata", MODE_PRIVATE);

        // An instance that was already assigned is kept.
        if (leaderboardPrefs == null)
            leaderboardPrefs = new PreferenceStore("pref_name_leaderboard", "pref_key_leaderboard");

    }
    /**
     * Runs a silent sign-in on every resume, so account is refreshed before submitScore or
     * showLeaderboard reads it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        silentSignIn();
    }



}
