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

import c.c.b.b.j.f_2;
import c.c.b.b.j.i;

import com.ralvadex.wordsearch.wordgame.R;
import com.ralvadex.wordsearch.wordgame.activites.BaseActivity;
import com.ralvadex.wordsearch.wordgame.activites.gameplay.GameActivity;
import com.ralvadex.wordsearch.wordgame.storage.GameConfig;
import com.ralvadex.wordsearch.wordgame.storage.PreferenceStore;
import com.google.android.gms.ads.d0.c_2;
import com.google.android.gms.ads.e_2;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.a_2;

/**
 * Base activity for Play Games features: it signs in on every resume, submits scores, shows
 * leaderboards and runs a rewarded ad. The rank loaders keep leaderboard scores and
 * PreferenceStore scores in step.
 */
public class PlayGamesActivity extends BaseActivity {
    /**
     * Static so that the static showRewardedAd can reach it. Every loadRewardedAd call replaces
     * it.
     */
    public static c_2 rewardedAd;

    private com.google.android.gms.auth.api.signin.c_2 signInClient = null;
    public PreferenceStore leaderboard;
    static Context appContext;
    GoogleSignInAccount account;
    /**
     * pendingReward and rewardAmount carry a reward from u1 to m1. The toast shows once, then the
     * flag is cleared.
     */
    boolean pendingReward;
    String rewardAmount = null;

    /*
        @Returns true if the user is not signed in and is waiting for sign in permission
     */
    public boolean ensureSignedIn() {
        // Only a null from a_2.c(this) calls signIn(). That call can still do nothing when offline
        // or when auto sign-in is off, so true does not mean a sign-in screen opened.
        if (a_2.c(this) == null) {
            signIn();
            return true;
        } else {
            return false;
        }
    }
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

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // Returns false when there is no active network and when the active network is not
        // connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }
    /**
     * Null views mean stored scores are reconciled but no text is shown. Each loader skips its
     * request when a_2.c(this) is null.
     */
    private void updateAllRanks() {
        loadLevelRank(null);
        loadEasyRank(null);
        loadMediumRank(null);
        loadHardRank(null);
    }

    com.google.android.gms.ads.d0.d_2 rewardCallback = new com.google.android.gms.ads.d0.d_2() {
        // Called when the user earns a reward.
        @Override
        public void u1(com.google.android.gms.ads.d0.b_2 r) {
            // Adds the reward to the stored coin count, not to the in-memory
            // GameActivity.coinCount. For example, 40 stored plus a reward of 10 writes 50 to
            // both.
            GameActivity.coinCount = GameActivity.coinManager.getCoins(appContext) + r.x();
            GameActivity.coinManager.setCoins(appContext, GameActivity.coinCount);
            rewardAmount = String.valueOf(r.x());
            pendingReward = true;
        }
        @Override
        public void t1() {
        }
        @Override
        public void n1() {
        }
        @Override
        public void M() {
        }
        @Override
        public void E0() {
        }
        // Reloads the ad and shows the pending reward message
        @Override
        public void m1() {
            // The next ad is requested first, so a later showRewardedAd can find one. Clearing the
            // flag keeps one reward from producing two toasts.
            loadRewardedAd();
            if(pendingReward)
            {
                showToast("You get " + rewardAmount + " Brains");
                pendingReward=false;
            }
        }
        @Override
        public void w0(int errorCode) {
        }
        @Override
        public void N() {
        }
    };
    /**
     * Does nothing when no ad object exists or when rewardedAd.X() returns false. The view
     * argument is not used.
     */
    public static void showRewardedAd(View view) {

        if (rewardedAd != null && rewardedAd.X()){
            rewardedAd.show();
        }
    }

    /**
     * Each call builds a new ad object, replaces the static one and attaches rewardCallback to it.
     */
    public void loadRewardedAd() {
        com.google.android.gms.ads.p.d(this, GameConfig.adAppId);
        rewardedAd = com.google.android.gms.ads.p.a(this);
        rewardedAd.Y(GameConfig.interstitialAdUnitId, new e_2.a_2().d());
        rewardedAd.Z(rewardCallback);
    }



    /**
     * Nothing is sent without an account, or when the score cast to int is zero or less. A failure
     * is only logged and never retried.
     */
    public void submitScore(final String leaderboard, final long score) {

        Log.d("BaseActivity", "saveScore: " + score);

        if (account == null || ((int) score <= 0)) {
            return;
        }

        // submit score to leaderboard
        com.google.android.gms.games.e_2.a(PlayGamesActivity.this, account)
                .a(leaderboard, score)
                .c(new c.c.b.b.j.d_2<com.google.android.gms.games.n.e_2>() {
                    @Override
                    public void a(i<com.google.android.gms.games.n.e_2> task) {
                        Log.d("BaseActivity", "onComplete: score submitted");
                    }
                }).e(new c.c.b.b.j.e_2() {
            @Override
            public void c(Exception e) {
                Log.i("BaseActivity", "saveScore onFailure: " + e.toString());
            }
        });
    }

    /**
     * Without an account this starts the interactive sign-in instead. The leaderboard does not
     * open by itself after sign-in finishes.
     */
    public void showLeaderboard(final String leaderboard) {
        if (account != null) {
            com.google.android.gms.games.e_2.a(PlayGamesActivity.this, account)
                    .c(leaderboard)
                    .g(new f_2<Intent>() {
                        @Override
                        public void b(Intent intent) {
                            // this is an intent for viewing the leaderboard
                            PlayGamesActivity.this.startActivityForResult(intent, 9004);
                        }
                    });
        } else {
            signInWithFallback();
        }
    }

    protected void silentSignIn() {
        GoogleSignInOptions signInOption = GoogleSignInOptions.q_2;
        GoogleSignInAccount gsa = a_2.c(this);
        // check if user is already signed in
        if (!a_2.d(gsa, signInOption.L1())) {
            // if the user isn't signed in silently try to silently sign them in
            a_2.a(this, signInOption)
                    .w()
                    .b(this, new c.c.b.b.j.d_2<GoogleSignInAccount>() {
                        @Override
                        public void a(i<GoogleSignInAccount> task) {
                            // An unsuccessful attempt leaves account unchanged. In that case
                            // submitScore skips, and showLeaderboard falls back to
                            // signInWithFallback.
                            if (task.p()) {
                                // sign in was successful
                                account = task.l();
                            }
                        }
                    });
        } else {
            // user is already logged in
            // get logged in user's info on gsa
            account = gsa;
            Log.d("BaseActivity", "account Silently " + account.J1());
        }
    }

    /**
     * Needs both a network and auto sign-in enabled. Once onActivityResult turns auto sign-in off,
     * this stays inert. The result comes back under 9001.
     */
    public void signIn() {
        if (isNetworkAvailable() && leaderboard.isAutoSignInEnabled(this)) {
            signInClient = a_2.a(this, GoogleSignInOptions.q_2);
            Intent intent = signInClient.t();
            startActivityForResult(intent, 9001);
            if (account != null)
                Log.d("BaseActivity", "Sign in intent " + account.J1());
        }
    }

    /**
     * Unlike signIn, this ignores the auto sign-in setting and shows a no-internet toast when
     * offline.
     */
    public void signInWithFallback() {
        if (isNetworkAvailable()) {
            signInClient = a_2.a(this, GoogleSignInOptions.q_2);
            Intent intent = signInClient.t();
            startActivityForResult(intent, 9001);
            if (account != null)
                Log.d("BaseActivity", "Sign in intent " + account.J1());
        } else {
            Toast.makeText(this, "" + getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
        }

    }

    public String loadEasyRank(final TextView textView) {
        final String[] rank = {""};
        if (a_2.c(this) != null)
            com.google.android.gms.games.e_2.a(this, a_2.c(this))
                    .b(getString(R.string.leaderboard_easy), 2, 0)
                    .g(new f_2<com.google.android.gms.games.a_2<com.google.android.gms.games.n.a_2>>() {
                        @Override
                        public void b(com.google.android.gms.games.a_2<com.google.android.gms.games.n.a_2> data) {
                            try {
                                long value = data.a().b0();
                                rank[0] = String.valueOf(data.a().d0());
                                if (textView != null) {
                                    textView.setText(Html.fromHtml("<u>" + "World Rank" + rank[0] + " " + "</u>"));

                                }

                                // Leaderboard values are 1000 times the local score. With a remote
                                // 45000 and a local 40, 45 >= 40, so 40000 is submitted. With a
                                // local 50, 45 is stored instead. A local score of 0 is always
                                // overwritten.
                                if ((int) (value / 1000) >= leaderboard.getEasyScore(PlayGamesActivity.this) && leaderboard.getEasyScore(PlayGamesActivity.this) > 0) {
                                    submitScore(getString(R.string.leaderboard_easy), leaderboard.getEasyScore(PlayGamesActivity.this) * 1000);
                                } else {
                                    leaderboard.setEasyScore(PlayGamesActivity.this, (int) (value / 1000));
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                    }).e(new c.c.b.b.j.e_2() {
                @Override
                public void c(Exception e) {
                    Log.d("BaseActivity", "onFailure: " + e.toString());
                }
            });

        return rank[0];
    }

    public String loadHardRank(final TextView textView) {
        final String[] rank = {""};
        if (a_2.c(this) != null)
            com.google.android.gms.games.e_2.a(this, a_2.c(this))
                    .b(getString(R.string.leaderboard_hard), 2, 0)
                    .g(new f_2<com.google.android.gms.games.a_2<com.google.android.gms.games.n.a_2>>() {
                        @Override
                        public void b(com.google.android.gms.games.a_2<com.google.android.gms.games.n.a_2> data) {
                            try {
                                long value = data.a().b0();
                                rank[0] = String.valueOf(data.a().d0());
                                if (textView != null) {
                                    textView.setText(Html.fromHtml("<u>" + "World Rank" + rank[0] + " " + "</u>"));

                                }

                                // Same scaling and rules as the easy leaderboard, applied to the
                                // hard score.
                                if ((int) (value / 1000) >= leaderboard.getHardScore(PlayGamesActivity.this) && leaderboard.getHardScore(PlayGamesActivity.this) > 0) {
                                    submitScore(getString(R.string.leaderboard_hard), leaderboard.getHardScore(PlayGamesActivity.this) * 1000);
                                } else {
                                    leaderboard.setHardScore(PlayGamesActivity.this, (int) (value / 1000));
                                }

                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                    }).e(new c.c.b.b.j.e_2() {
                @Override
                public void c(Exception e) {
                    Log.d("BaseActivity", "onFailure: " + e.toString());
                }
            });

        return rank[0];

    }

    public String loadLevelRank(final TextView textView) {
        final String[] rank = {""};
        if (a_2.c(this) != null)
            com.google.android.gms.games.e_2.a(this, a_2.c(this))
                    .b(getString(R.string.leaderboard_level), 2, 0)
                    .g(new f_2<com.google.android.gms.games.a_2<com.google.android.gms.games.n.a_2>>() {
                        @Override
                        public void b(com.google.android.gms.games.a_2<com.google.android.gms.games.n.a_2> data) {

                            try {
                                long value = data.a().b0();
                                rank[0] = String.valueOf(data.a().d0());
                                if (textView != null) {
                                    textView.setText(Html.fromHtml("<u>" + "World Rank- " + rank[0] + " " + "</u>"));

                                }
                                // The level leaderboard is not scaled by 1000. A larger remote
                                // value overwrites both the level score and the player level. An
                                // equal or smaller one resubmits the local level unchanged.
                                int param = (int) value;

                                if (param > leaderboard.getLevelScore(PlayGamesActivity.this)) {
                                    leaderboard.setLevelScore(PlayGamesActivity.this, param);
                                    // store player level here
                                    leaderboard.setPlayerLevel(PlayGamesActivity.this, param);
                                } else {
                                    submitScore(getString(R.string.leaderboard_level), leaderboard.getLevelScore(PlayGamesActivity.this));
                                }

                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }

                        }
                    }).e(new c.c.b.b.j.e_2() {
                @Override
                public void c(Exception e) {
                    Log.d("BaseActivity", "onFailure: " + e.toString());
                }
            });

        return rank[0];
    }

    public String loadMediumRank(final TextView textView) {
        final String[] rank = {""};
        if (a_2.c(this) != null)
            com.google.android.gms.games.e_2.a(this, a_2.c(this))
                    .b(getString(R.string.leaderboard_medium), 2, 0)
                    .g(new f_2<com.google.android.gms.games.a_2<com.google.android.gms.games.n.a_2>>() {
                        @Override
                        public void b(com.google.android.gms.games.a_2<com.google.android.gms.games.n.a_2> data) {
                            try {
                                long value = data.a().b0();
                                rank[0] = String.valueOf(data.a().d0());
                                if (textView != null) {
                                    textView.setText(Html.fromHtml("<u>" + "World Rank" + rank[0] + " " + "</u>"));

                                }

                                // Same scaling and rules as the easy leaderboard, applied to the
                                // medium score.
                                if ((int) (value / 1000) >= leaderboard.getMediumScore(PlayGamesActivity.this) && leaderboard.getMediumScore(PlayGamesActivity.this) > 0) {
                                    submitScore(getString(R.string.leaderboard_medium), leaderboard.getMediumScore(PlayGamesActivity.this) * 1000);
                                } else {
                                    leaderboard.setMediumScore(PlayGamesActivity.this, (int) (value / 1000));
                                }


                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }

                        }
                    }).e(new c.c.b.b.j.e_2() {
                @Override
                public void c(Exception e) {
                    Log.d("BaseActivity", "onFailure: " + e.toString());
                }
            });

        return rank[0];


    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        //if from signin intent
        if (requestCode == 9001) {
            // Only request code 9001 is handled here. Results for 9004 from showLeaderboard pass
            // through with no action.
            com.google.android.gms.auth.api.signin.d_2 result = c.c.b.b.a.a.a_2.f.a(intent);
            if (result != null) {
                // a google SignIn intent returns to this method
                if (result.b()) {

                    // this means user is signed in, result.a() is the signed in user
                    account = result.a();
                    // The account name is stored only while the stored name is empty. A later
                    // sign-in with another account keeps the first name.
                    if (leaderboard.getAccountName(this).equals(""))
                        leaderboard.setAccountName(this, account.J1());

                    updateAllRanks();

                } else if (result.Y0().O1()) {
                    //sign in intent failed
                    leaderboard.setAutoSignInEnabled(this, false);

                } else {
                    String message = result.Y0().M1();
                    // Code 12501 also turns off auto sign-in, and the dialog below is still shown.
                    if (result.Y0().L1() == 12501) {
                        leaderboard.setAutoSignInEnabled(this, false);

                    }

                    // A null or empty message falls back to connection_failed with "Google play"
                    // appended directly, with no space added.
                    if (message == null || message.isEmpty()) {
                        message = getString(R.string.connection_failed) + "Google play";
                    }


                    new AlertDialog.Builder(this).setMessage(message)
                            .setNeutralButton(android.R.string.ok, null).show();





                    Log.d("BaseActivity", "onActivityResult: errorCode :" + result.Y0().L1() + " msg:" + result.Y0().M1());
                }
            }
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSharedPreferences("gamedata", MODE_PRIVATE);

        // Only created when unset, so an instance assigned earlier is kept.
        if (leaderboard == null)
            leaderboard = new PreferenceStore("pref_name_leaderboard", "pref_key_leaderboard");

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so account is refreshed after returning from other screens or the
        // sign-in flow.
        silentSignIn();
    }



}
