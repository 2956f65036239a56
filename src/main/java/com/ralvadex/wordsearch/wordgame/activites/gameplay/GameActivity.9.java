package com.ralvadex.wordsearch.wordgame.activites.gameplay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import butterknife.BindView;
import butterknife.OnClick;
import com.ralvadex.wordsearch.wordgame.R;
import com.ralvadex.wordsearch.wordgame.activites.ShopActivity;
import com.ralvadex.wordsearch.wordgame.activites.SoundPlayer;
import com.ralvadex.wordsearch.wordgame.activites.mainmenu.PlayGamesActivity;
import com.ralvadex.wordsearch.wordgame.customlayouts.LetterBoard;
import com.ralvadex.wordsearch.wordgame.storage.GameConfig;
import com.ralvadex.wordsearch.wordgame.storage.PreferenceStore;
import com.ralvadex.wordsearch.wordgame.helpers.AdLifecycleHelper;
import com.google.android.gms.ads.d0.b_2;
import com.google.android.gms.ads.d0.d_2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class GameActivity extends PlayGamesActivity implements d_2 {

    public static int coinCount;
    public static PreferenceStore coinManager;
    MediaPlayer fallbackPlayer;
    private GameViewModel engine;
    SoundPlayer eventTracker;
    ImageView btnHint;

    boolean gameOver = false;
    MediaPlayer audioPlayer;
    MediaPlayer effectPlayer;
    Handler handler;
    @BindView
    @SuppressLint("NonConstantResourceId")
    ConstraintLayout resume_btn;
    @BindView
    @SuppressLint("NonConstantResourceId")
    ConstraintLayout resume_lay_bg;
    @BindView
    @SuppressLint("NonConstantResourceId")
    TextView text_hintcount;
    @BindView
    @SuppressLint("NonConstantResourceId")
    ImageView iv_hint;
    @BindView
    @SuppressLint("NonConstantResourceId")
    LetterBoard mLetterBoard;
    @BindView
    @SuppressLint("NonConstantResourceId")
    ImageView btn_pause;
    boolean isPaused;
    boolean canInteract;
    private boolean animating;
    boolean isLoaded;
    boolean busy = false;
    boolean animateTransitions = true;
    private CharBoardModel hintHelper;
    ArrayList<GridPosition> hintPath = new ArrayList<>();

    static int cachedLevel, chapterIndex;

    // Row and column steps of the 8 search directions
    static int[] rowDir = {-1, -1, -1, 0, 0, 1, 1, 1};
    static int[] colDir = {-1, 0, 1, -1, 1, -1, 0, 1};



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears only this handler's queue. The hint re-enable is posted on its own Handler and
        // can still fire.
        handler.removeCallbacksAndMessages(null);

        Log.d("GameActivity", "destroy");
        pauseMusic();
    }
    @Override
    protected void onPause() {
        super.onPause();
        engine.pauseGame();
        animateTransitions = false;
        Log.d("GameActivity", "pause");
        canInteract = false;
        pauseMusic();
        isPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onStart has already resumed the engine. A game the player left paused is paused again
        // here.
        if (isPaused) {
            engine.pauseGame();
        }

        try {
            setupGameScreen();
        } catch (IOException e) {
            e.printStackTrace();
        }

        AdLifecycleHelper.onActivityResumed(this);

        Log.d("GameActivity", "resume");
        resumeMusic();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("GameActivity", "start");
        // Runs before onResume, which re-pauses the engine when isPaused is set.
        engine.resumeGame();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("GameActivity", "stop");
        pauseMusic();
        // Shows the resume overlay on return unless the game has ended.
        if (!gameOver) resume_lay_bg.setVisibility(View.VISIBLE);
    }

    @OnClick
    public void pausedClicked() {
        // Ignores taps during the cooldown so one press cannot toggle pause twice.
        if (busy) return;

        startClickCooldown();
        canInteract = false;

        playPopInAnimation(btn_pause);
        playPopInAnimation(resume_btn);
        eventTracker.play(SoundPlayer.Sound.Click);

        if (!gameOver && engine != null) {
            isPaused = !isPaused;
            if (isPaused) {
                btn_pause.setImageResource(R.drawable.btn_play1);
                engine.pauseGame();
                canInteract = false;
                resume_lay_bg.setVisibility(View.VISIBLE);

            } else {
                // Currently paused, so resume
                engine.resumeGame();
                btn_pause.setImageResource(R.drawable.btn_pause);
                canInteract = false;
                resume_lay_bg.setVisibility(View.GONE);

            }
        }
    }


    public void findAllMatches(char[][] grid, String word) {
        // Both bounds come from the row count, so the search covers a square grid of that size.
        cachedLevel = mLetterBoard.getGridRowCount();
        chapterIndex = mLetterBoard.getGridRowCount();
        // A later match replaces the path from an earlier one, so only the last match found (plus
        // any start cells appended after it) survives.
        hintPath.clear();

        for (int r = 0; r < cachedLevel; r++) {
            for (int c = 0; c < chapterIndex; c++) {
                if (matchWordAt(grid, r, c, word)) {

                     System.out.println("pattern found at " + r + ", " + c);
                    Log.d("GAME ACTIVITY ", " Search Position at Final" + r + ", " + c);
                    hintPath.add(new GridPosition(r, c));
                }
            }
        }
    }

    public void pauseMusic() {
        if (audioPlayer != null && audioPlayer.isPlaying()) audioPlayer.pause();
        if (fallbackPlayer != null && fallbackPlayer.isPlaying()) fallbackPlayer.pause();
        // effectPlayer must be non-null here, unlike the other two players.
        effectPlayer.pause();
    }

    @OnClick
    @SuppressLint({"SetTextI18n", "NonConstantResourceId"})
    public void showHintClicked() {
        GameConfig.soundEnabled = false;

        // Disable interaction and the hint buttons
        canInteract = false;
        btnHint.setEnabled(false);
        iv_hint.setEnabled(false);

        // Re-enable the hint controls after two seconds
        new Handler().postDelayed(this::enableHintControls, 2000);

        // Play animations and sound
        playPopInAnimation(iv_hint);
        eventTracker.play(SoundPlayer.Sound.Click);

        int currentCoins = coinManager.getCoins(this);

        // A hint costs 100 coins. With fewer, the shop opens and nothing is deducted.
        if (currentCoins < 100) {
            startActivity(new Intent(this, ShopActivity.class));
        } else {
            // Deduct coins
            coinManager.setCoins(this, currentCoins - 100);
            text_hintcount.setText("" + coinManager.getCoins(this)); // Update UI immediately

            // Update game state
            onGameStateChanged();

            // Show saved coins or zero
            if (coinManager.getCoins(this) > 0) {
                text_hintcount.setText("" + coinManager.getCoins(this));
            } else {
                text_hintcount.setText("0");
            }
        }
    }

    @Override
    public void u1(b_2 rewardItem) {
        isLoaded = true;
    }

    /**
     * Relies on cachedLevel and chapterIndex having been set by findAllMatches. An empty word
     * throws at charAt(0). A one-letter word matches at once with an empty path.
     */
    public boolean matchWordAt(char[][] grid, int startRow, int startCol, String word) {
            if (grid[startRow][startCol] != word.charAt(0)) return false;

            int wordLength = word.length();
            ArrayList<GridPosition> tempSearch = new ArrayList<>();

            for (int dir = 0; dir < 8; dir++) {
                int r = startRow + rowDir[dir];
                int c = startCol + colDir[dir];
                int i = 1;
                tempSearch.clear();
                // The bounds checks must come before grid[r][c] so that stepping off an edge ends
                // the walk instead of throwing.
                while (i < wordLength &&
                        r < cachedLevel && r >= 0 &&
                        c < chapterIndex && c >= 0 &&
                        grid[r][c] == word.charAt(i)) {

                    tempSearch.add(new GridPosition(r, c));
                    r += rowDir[dir];
                    c += colDir[dir];
                    i++;
                }

                if (i == wordLength) {
                    // The winning direction's cells replace hintPath. They exclude the start cell,
                    // which findAllMatches appends afterwards. For "CAT" found rightward from
                    // (2,3), the path becomes (2,4), (2,5), (2,3).
                    hintPath = tempSearch;
                    for (GridPosition position : tempSearch) {

                        // Loop through the list of coordinates and log each one
                        Log.d("GAME ACTIVITY ", " Search Position at Final" + position.getRow() + ", " + position.getCol());
                    }
                    return true;
                }
            }
            return false;
        }

    public String getImagePath(String dirType, String levelChapter) {
        ContextWrapper cw = new ContextWrapper(this);
        // Android creates or opens a private directory, prefixed "app_", under the app's data
        // folder.
        File directory = cw.getDir(dirType, Context.MODE_PRIVATE);
        File mypath = new File(directory, levelChapter);
        Log.d("ImagesActivity", " string " + mypath);

        if (mypath.exists()) {
            return mypath.getAbsolutePath();
        } else {
            // Returns the four-letter string "null", not a null reference, when the file is
            // absent. Callers must compare text.
            return "null";
        }
    }

    @Override
    public void E0() {

    }

    @Override
    public void M() {

    }

    @Override
    public void N() {

    }

    @Override
    public void n1() {

    }

    @Override
    public void t1() {

    }

    @Override
    public void w0(int errorCode) {

    }

    public class GridPosition {
        int row;
        int col;

        public GridPosition(int row, int col) {
            this.row = row;
            this.col = col;
        }

        public int getRow() {
            return row;
        }

        public int getCol() {
            return col;
        }
    }


}
