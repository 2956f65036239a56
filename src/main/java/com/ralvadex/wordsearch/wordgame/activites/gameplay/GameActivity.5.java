package com.ralvadex.wordsearch.wordgame.activites.gameplay;

import android.annotation.SuppressLint;
import android.content.res.AssetFileDescriptor;
import android.content.res.ColorStateList;
import android.media.MediaPlayer;
import android.util.Log;
import android.widget.ImageView;
import androidx.core.widget.ImageViewCompat;
import butterknife.BindView;
import com.bumptech.glide.Glide;
import com.ralvadex.wordsearch.wordgame.R;
import com.ralvadex.wordsearch.wordgame.activites.mainmenu.PlayGamesActivity;
import com.ralvadex.wordsearch.wordgame.activites.settings.SettingsPreferences;
import com.ralvadex.wordsearch.wordgame.model.Category;
import com.ralvadex.wordsearch.wordgame.storage.PreferenceStore;
import com.google.android.gms.ads.d0.d_2;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Game screen that picks the background, top-bar tint and music track for the level being played.
 * Background and audio entries are looked up by the same bracket index.
 */
public class GameActivity extends PlayGamesActivity implements d_2 {

    /**
     * Target of every background load in playLevel, whether from a bg hint or from bg_level_1.
     */
    @BindView
    @SuppressLint("NonConstantResourceId")
    ImageView iv_bg_old;

    /**
     * Only the tint of this view changes. Each call replaces the previous tint with one level_N
     * colour.
     */
    @BindView
    @SuppressLint("NonConstantResourceId")
    ImageView iv_topic_bar;

    /**
     * Static, so shared by every instance of this screen. Its max level is compared against each
     * bracket's first level to decide on a transition, up to level 761.
     */
    public static PreferenceStore coinManager;
    /**
     * Descriptor used as audioPlayer's data source when playing a listed track throws. It must be
     * open whenever a catch block runs.
     */
    AssetFileDescriptor audioAsset;
    /**
     * Created from R.raw.l1 only on the path where a list is null or empty, then started there.
     */
    MediaPlayer fallbackPlayer;
    /**
     * Entry i is the track for bracket i. Entry 0 is also the default whenever the list is too
     * short for a bracket.
     */
    ArrayList<String> audioFiles;
    /**
     * The hint of entry i is the background for bracket i. Entry 0 is the default when the list is
     * too short.
     */
    ArrayList<Category> bg;
    /**
     * Receives audioAsset's descriptor and is prepared in every catch block.
     */
    MediaPlayer audioPlayer;
    SettingsPreferences settings4;
    /**
     * Must be true for the chapter transition in brackets up to 761 to 790. Later brackets ignore
     * it.
     */
    boolean levelMode;
    /**
     * Defaults to true. It gates transitions the same way levelMode does, only up to the 761 to
     * 790 bracket.
     */
    boolean animateTransitions = true;

    // Each range of levels maps to one category's background, top-bar colour and audio track.
    @SuppressLint("UseCompatLoadingForDrawables")
    void playLevel(int level) throws IOException {
        // Both lists must be non-null and non-empty to enter per-level selection. Each null check
        // comes before its isEmpty call, so a null list goes to the bundled fallback instead of
        // throwing.
        if (audioFiles != null && !audioFiles.isEmpty())
            if (bg != null && !bg.isEmpty()) {
                // The music setting gates the whole level-based selection, not only the audio.
                if (settings4.isMusicOn()) {
                    // Every level of 5 or below lands here, including zero and negative levels.
                    if (level <= 5) {
                        if (audioFiles.isEmpty()) {
                            Log.e("levelPositionAudio0", " Empty");
                            Glide.with(this).load(R.drawable.bg_level_1).h().into(iv_bg_old);
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));
                            fallbackPlayer = MediaPlayer.create(this, R.raw.l1);
                            resumeMusic();
                        } else {
                            // Loads the bundled bg_level_1 instead of bg.get(0). Entry 0 of bg is
                            // therefore shown only when a higher bracket falls back to it.
                            Glide.with(this).load(getResources().getDrawable(R.drawable.bg_level_1)).h().into(iv_bg_old);
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));
                            try {
                                playAudioFile(audioFiles.get(0));
                            } catch (Exception ex) {
                                // Runs when playAudioFile throws. audioPlayer is pointed at
                                // audioAsset's file descriptor and prepared before resumeMusic,
                                // because a MediaPlayer must be prepared before playback. An
                                // exception thrown inside this block is not caught and leaves
                                // playLevel, which is why the method declares IOException. The
                                // same pattern repeats in every bracket.
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        }

                    } else if (level <= 20) {
                        // Levels 6 to 20, 15 levels, use entry 1 and colour level_2. They need at
                        // least two backgrounds, and the transition runs on level 6.
                        if (1 < bg.size()) {
                            // The chapter transition runs only on a bracket's first level. The
                            // saved max level must equal exactly that level, so the player has
                            // just reached it, and both levelMode and animateTransitions must be
                            // true. Example: replaying level 6 with a max level of 12 goes
                            // straight to loadOldBackground. The level test comes first, so
                            // getMaxLevel is read only on a bracket's first level.
                            if (level == 6 && coinManager.getMaxLevel(this) == 6 && levelMode && animateTransitions) {
                                // Arguments are the new entry's hint, the previous entry's hint,
                                // and the new index. Here that is entry 1, entry 0 and 1.
                                showNewChapter(bg.get(1).getHint(), bg.get(0).getHint(), 1);
                            } else {
                                // Every level of the bracket other than its first, or any level
                                // without the transition conditions, loads the background
                                // directly.
                                loadOldBackground(bg.get(1).getHint());
                            }
                            // Tint colour resource level_(i+1) goes with entry i. Here entry 1
                            // pairs with level_2.
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_2)));
                        } else {
                            // When bg has fewer than two entries, entry 0 and colour level_1 are
                            // used. The outer check guarantees entry 0 exists.
                            loadOldBackground(bg.get(0).getHint());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        // The audio index is checked separately from the background index, so one
                        // list can be short while the other is full. Example: with 50 backgrounds
                        // and 3 tracks, level 100 shows background 4 with track 0.
                        if (1 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(1));
                            } catch (Exception ex) {
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            // When audioFiles has fewer than two entries, track 0 plays without a
                            // catch, so a failure here reaches the caller directly.
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 40) {
                        // Levels 21 to 40, 20 levels, use entry 2 and colour level_3. They need
                        // three backgrounds, and the transition runs on level 21 from entry 1.
                        if (2 < bg.size()) {
                            if (level == 21 && coinManager.getMaxLevel(this) == 21 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(2).getHint(), bg.get(1).getHint(), 2);
                            } else {
                                loadOldBackground(bg.get(2).getHint());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_3)));
                        } else {
                            loadOldBackground(bg.get(0).getHint());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        // Track 2 needs at least three audio entries. Otherwise track 0 plays with
                        // no catch, and the same holds for every later bracket's track.
                        if (2 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(2));
                            } catch (Exception ex) {
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 70) {
                        // Levels 41 to 70 use entry 3 and colour level_4. From here every bracket
                        // spans 30 levels: index = (level - 41) / 30 + 3. Level 70 gives 29 / 30 +
                        // 3 = 3, level 71 gives 4, and level 1450 gives 1409 / 30 + 3 = 49.
                        if (3 < bg.size()) {
                            if (level == 41 && coinManager.getMaxLevel(this) == 41 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(3).getHint(), bg.get(2).getHint(), 3);
                            } else {
                                loadOldBackground(bg.get(3).getHint());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_4)));
                        } else {
                            loadOldBackground(bg.get(0).getHint());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (3 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(3));
                            } catch (Exception ex) {
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 100) {
                        // Levels 71 to 100 use entry 4 and colour level_5. They need five
                        // backgrounds, and the transition runs on level 71 from entry 3.
                        if (4 < bg.size()) {
                            if (level == 71 && coinManager.getMaxLevel(this) == 71 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(4).getHint(), bg.get(3).getHint(), 4);
                            } else {
                                loadOldBackground(bg.get(4).getHint());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_5)));
                        } else {
                            loadOldBackground(bg.get(0).getHint());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (4 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(4));
                            } catch (Exception ex) {
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 130) {
                        // Levels 101 to 130 use entry 5 and colour level_6. They need six
                        // backgrounds, and the transition runs on level 101.
                        if (5 < bg.size()) {
                            if (level == 101 && coinManager.getMaxLevel(this) == 101 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(5).getHint(), bg.get(4).getHint(), 5);
                            } else {
                                loadOldBackground(bg.get(5).getHint());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_6)));
                        } else {
                            loadOldBackground(bg.get(0).getHint());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (5 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(5));
                            } catch (Exception ex) {
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 160) {
                        // Levels 131 to 160 use entry 6 and colour level_7. The transition runs on
                        // level 131 from entry 5.
                        if (6 < bg.size()) {
                            if (level == 131 && coinManager.getMaxLevel(this) == 131 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(6).getHint(), bg.get(5).getHint(), 6);
                            } else {
                                loadOldBackground(bg.get(6).getHint());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_7)));
                        } else {
                            loadOldBackground(bg.get(0).getHint());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (6 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(6));
                            } catch (Exception ex) {
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 190) {
                        // Levels 161 to 190 use entry 7 and colour level_8. The transition runs on
                        // level 161.
                        if (7 < bg.size()) {
                            if (level == 161 && coinManager.getMaxLevel(this) == 161 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(7).getHint(), bg.get(6).getHint(), 7);
                            } else {
                                loadOldBackground(bg.get(7).getHint());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_8)));
                        } else {
                            loadOldBackground(bg.get(0).getHint());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (7 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(7));
                            } catch (Exception ex) {
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 220) {
                        // Levels 191 to 220 use entry 8 and colour level_9. The transition runs on
                        // level 191.
                        if (8 < bg.size()) {
                            if (level == 191 && coinManager.getMaxLevel(this) == 191 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(8).getHint(), bg.get(7).getHint(), 8);
                            } else {
                                loadOldBackground(bg.get(8).getHint());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_9)));
                        } else {
                            loadOldBackground(bg.get(0).getHint());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (8 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(8));
                            } catch (Exception ex) {
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 250) {
                        // Levels 221 to 250 use entry 9 and colour level_10. This same entry is
                        // reused for every level above 1450.
                        if (9 < bg.size()) {
                            if (level == 221 && coinManager.getMaxLevel(this) == 221 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(9).getHint(), bg.get(8).getHint(), 9);
                            } else {
                                loadOldBackground(bg.get(9).getHint());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_10)));
                        } else {
                            loadOldBackground(bg.get(0).getHint());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (9 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(9));
                            } catch (Exception ex) {
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 280) {
                        // Levels 251 to 280 use entry 10 and colour level_11. They need eleven
                        // backgrounds.
                        if (10 < bg.size()) {
                            if (level == 251 && coinManager.getMaxLevel(this) == 251 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(10).getHint(), bg.get(9).getHint(), 10);
                            } else {
                                loadOldBackground(bg.get(10).getHint());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_11)));
                        } else {
                            loadOldBackground(bg.get(0).getHint());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (10 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(10));
                            } catch (Exception ex) {
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 310) {
                        // Levels 281 to 310 use entry 11 and colour level_12. The transition runs
                        // on level 281.
                        if (11 < bg.size()) {
                            if (level == 281 && coinManager.getMaxLevel(this) == 281 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(11).getHint(), bg.get(10).getHint(), 11);
                            } else {
                                loadOldBackground(bg.get(11).getHint());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_12)));
                        } else {
                            loadOldBackground(bg.get(0).getHint());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (11 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(11));
                            } catch (Exception ex) {
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 340) {
                        // Levels 311 to 340 use entry 12 and colour level_13. The transition runs
                        // on level 311.
                        if (12 < bg.size()) {
                            if (level == 311 && coinManager.getMaxLevel(this) == 311 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(12).getHint(), bg.get(11).getHint(), 12);
                            } else {
                                loadOldBackground(bg.get(12).getHint());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_13)));
                        } else {
                            loadOldBackground(bg.get(0).getHint());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (12 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(12));
                            } catch (Exception ex) {
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 370) {
                        // Levels 341 to 370 use entry 13 and colour level_14. The transition runs
                        // on level 341.
                        if (13 < bg.size()) {
                            if (level == 341 && coinManager.getMaxLevel(this) == 341 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(13).getHint(), bg.get(12).getHint(), 13);
                            } else {
                                loadOldBackground(bg.get(13).getHint());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_14)));
                        } else {
                            loadOldBackground(bg.get(0).getHint());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (13 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(13));
                            } catch (Exception ex) {
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 400) {
                        // Levels 371 to 400 use entry 14 and colour level_15. The transition runs
                        // on level 371.
                        if (14 < bg.size()) {
                            if (level == 371 && coinManager.getMaxLevel(this) == 371 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(14).getHint(), bg.get(13).getHint(), 14);
                            } else {
                                loadOldBackground(bg.get(14).getHint());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_15)));
                        } else {
                            loadOldBackground(bg.get(0).getHint());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (14 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(14));
                            } catch (Exception ex) {
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 430) {
                        // Levels 401 to 430 use entry 15 and colour level_16. The transition runs
                        // on level 401.
                        if (15 < bg.size()) {
                            if (level == 401 && coinManager.getMaxLevel(this) == 401 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(15).getHint(), bg.get(14).getHint(), 15);
                            } else {
                                loadOldBackground(bg.get(15).getHint());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_16)));
                        } else {
                            loadOldBackground(bg.get(0).getHint());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (15 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(15));
                            } catch (Exception ex) {
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 460) {
                        // Levels 431 to 460 use entry 16 and colour level_17. The transition runs
                        // on level 431.
                        if (16 < bg.size()) {
                            if (level == 431 && coinManager.getMaxLevel(this) == 431 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(16).getHint(), bg.get(15).getHint(), 16);
                            } else {
                                loadOldBackground(bg.get(16).getHint());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_17)));
                        } else {
                            loadOldBackground(bg.get(0).getHint());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (16 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(16));
                            } catch (Exception ex) {
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 490) {
                        // Levels 461 to 490 use entry 17 and colour level_18. The transition runs
                        // on level 461.
                        if (17 < bg.size()) {
                            if (level == 461 && coinManager.getMaxLevel(this) == 461 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(17).getHint(), bg.get(16).getHint(), 17);
                            } else {
                                loadOldBackground(bg.get(17).getHint());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_18)));
                        } else {
                            loadOldBackground(bg.get(0).getHint());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (17 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(17));
                            } catch (Exception ex) {
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 520) {
                        // Levels 491 to 520 use entry 18 and colour level_19. The transition runs
                        // on level 491.
                        if (18 < bg.size()) {
                            if (level == 491 && coinManager.getMaxLevel(this) == 491 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(18).getHint(), bg.get(17).getHint(), 18);
                            } else {
                                loadOldBackground(bg.get(18).getHint());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_19)));
                        } else {
                            loadOldBackground(bg.get(0).getHint());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (18 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(18));
                            } catch (Exception ex) {
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 550) {
                        // Levels 521 to 550 use entry 19 and colour level_20. They need twenty
                        // backgrounds.
                        if (19 < bg.size()) {
                            if (level == 521 && coinManager.getMaxLevel(this) == 521 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(19).getHint(), bg.get(18).getHint(), 19);
                            } else {
                                loadOldBackground(bg.get(19).getHint());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_20)));
                        } else {
                            loadOldBackground(bg.get(0).getHint());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (19 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(19));
                            } catch (Exception ex) {
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 580) {
                        // Levels 551 to 580 use entry 20 and colour level_21. The transition runs
                        // on level 551.
                        if (20 < bg.size()) {
                            if (level == 551 && coinManager.getMaxLevel(this) == 551 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(20).getHint(), bg.get(19).getHint(), 20);
                            } else {
                                loadOldBackground(bg.get(20).getHint());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_21)));
                        } else {
                            loadOldBackground(bg.get(0).getHint());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (20 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(20));
                            } catch (Exception ex) {
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 610) {

                        // Levels 581 to 610 use entry 21 and colour level_22. The transition runs
                        // on level 581.
                        if (21 < bg.size()) {
                            if (level == 581 && coinManager.getMaxLevel(this) == 581 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(21).getHint(), bg.get(20).getHint(), 21);
                            } else {
                                loadOldBackground(bg.get(21).getHint());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_22)));
                        } else {
                            loadOldBackground(bg.get(0).getHint());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (21 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(21));
                            } catch (Exception ex) {
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 640) {

                        // Levels 611 to 640 use entry 22 and colour level_23. The transition runs
                        // on level 611.
                        if (22 < bg.size()) {
                            if (level == 611 && coinManager.getMaxLevel(this) == 611 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(22).getHint(), bg.get(21).getHint(), 22);
                            } else {
                                loadOldBackground(bg.get(22).getHint());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_23)));
                        } else {
                            loadOldBackground(bg.get(0).getHint());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (22 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(22));
                            } catch (Exception ex) {
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 670) {

                        // Levels 641 to 670 use entry 23 and colour level_24. The transition runs
                        // on level 641.
                        if (23 < bg.size()) {
                            if (level == 641 && coinManager.getMaxLevel(this) == 641 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(23).getHint(), bg.get(22).getHint(), 23);
                            } else {
                                loadOldBackground(bg.get(23).getHint());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_24)));
                        } else {
                            loadOldBackground(bg.get(0).getHint());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (23 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(23));
                            } catch (Exception ex) {
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 700) {

                        // Levels 671 to 700 use entry 24 and colour level_25. The transition runs
                        // on level 671.
                        if (24 < bg.size()) {
                            if (level == 671 && coinManager.getMaxLevel(this) == 671 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(24).getHint(), bg.get(23).getHint(), 24);
                            } else {
                                loadOldBackground(bg.get(24).getHint());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_25)));
                        } else {
                            loadOldBackground(bg.get(0).getHint());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (24 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(24));
                            } catch (Exception ex) {
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 730) {

                        // Levels 701 to 730 use entry 25 and colour level_26. The transition runs
                        // on level 701.
                        if (25 < bg.size()) {
                            if (level == 701 && coinManager.getMaxLevel(this) == 701 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(25).getHint(), bg.get(24).getHint(), 25);
                            } else {
                                loadOldBackground(bg.get(25).getHint());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_26)));
                        } else {
                            loadOldBackground(bg.get(0).getHint());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (25 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(25));
                            } catch (Exception ex) {
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 760) {

                        // Levels 731 to 760 use entry 26 and colour level_27. The transition runs
                        // on level 731.
                        if (26 < bg.size()) {
                            if (level == 731 && coinManager.getMaxLevel(this) == 731 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(26).getHint(), bg.get(25).getHint(), 26);
                            } else {
                                loadOldBackground(bg.get(26).getHint());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_27)));
                        } else {
                            loadOldBackground(bg.get(0).getHint());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (26 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(26));
                            } catch (Exception ex) {
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 790) {

                        // Levels 761 to 790 use entry 27 and colour level_28. This is the last
                        // bracket whose transition still checks max level, levelMode and
                        // animateTransitions.
                        if (27 < bg.size()) {
                            if (level == 761 && coinManager.getMaxLevel(this) == 761 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(27).getHint(), bg.get(26).getHint(), 27);
                            } else {
                                loadOldBackground(bg.get(27).getHint());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_28)));
                        } else {
                            loadOldBackground(bg.get(0).getHint());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (27 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(27));
                            } catch (Exception ex) {
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 820) {

                        // Levels 791 to 820 use entry 28 and colour level_29. They need 29
                        // backgrounds.
                        if (28 < bg.size()) {
                            // From level 791 onward the transition depends on the level alone. Max
                            // level, levelMode and animateTransitions are not consulted, so
                            // replaying level 791 runs showNewChapter again.
                            if (level == 791) {
                                showNewChapter(bg.get(28).getHint(), bg.get(27).getHint(), 28);
                            } else {
                                loadOldBackground(bg.get(28).getHint());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_29)));
                        } else {
                            loadOldBackground(bg.get(0).getHint());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (28 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(28));
                            } catch (Exception ex) {
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 850) {

                        // Levels 821 to 850 use entry 29 and colour level_30. The transition runs
                        // on every visit to level 821.
                        if (29 < bg.size()) {
                            if (level == 821) {
                                showNewChapter(bg.get(29).getHint(), bg.get(28).getHint(), 29);
                            } else {
                                loadOldBackground(bg.get(29).getHint());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_30)));
                        } else {
                            loadOldBackground(bg.get(0).getHint());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (29 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(29));
                            } catch (Exception ex) {
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 880) {

                        // Levels 851 to 880 use entry 30 and colour level_31. The transition runs
                        // on every visit to level 851.
                        if (30 < bg.size()) {
                            if (level == 851) {
                                showNewChapter(bg.get(30).getHint(), bg.get(29).getHint(), 30);
                            } else {
                                loadOldBackground(bg.get(30).getHint());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_31)));
                        } else {
                            loadOldBackground(bg.get(0).getHint());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (30 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(30));
                            } catch (Exception ex) {
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 910) {

                        // Levels 881 to 910 use entry 31 and colour level_32. The transition runs
                        // on level 881.
                        if (31 < bg.size()) {
                            if (level == 881) {
                                showNewChapter(bg.get(31).getHint(), bg.get(30).getHint(), 31);
                            } else {
                                loadOldBackground(bg.get(31).getHint());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_32)));
                        } else {
                            loadOldBackground(bg.get(0).getHint());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (31 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(31));
                            } catch (Exception ex) {
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 940) {

                        // Levels 911 to 940 use entry 32 and colour level_33. The transition runs
                        // on level 911.
                        if (32 < bg.size()) {
                            if (level == 911) {
                                showNewChapter(bg.get(32).getHint(), bg.get(31).getHint(), 32);
                            } else {
                                loadOldBackground(bg.get(32).getHint());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_33)));
                        } else {
                            loadOldBackground(bg.get(0).getHint());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (32 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(32));
                            } catch (Exception ex) {
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 970) {

                        // Levels 941 to 970 use entry 33 and colour level_34. The transition runs
                        // on level 941.
                        if (33 < bg.size()) {
                            if (level == 941) {
                                showNewChapter(bg.get(33).getHint(), bg.get(32).getHint(), 33);
                            } else {
                                loadOldBackground(bg.get(33).getHint());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_34)));
                        } else {
                            loadOldBackground(bg.get(0).getHint());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (33 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(33));
                            } catch (Exception ex) {
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 1000) {

                        // Levels 971 to 1000 use entry 34 and colour level_35. The transition runs
                        // on level 971.
                        if (34 < bg.size()) {
                            if (level == 971) {
                                showNewChapter(bg.get(34).getHint(), bg.get(33).getHint(), 34);
                            } else {
                                loadOldBackground(bg.get(34).getHint());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_35)));
                        } else {
                            loadOldBackground(bg.get(0).getHint());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (34 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(34));
                            } catch (Exception ex) {
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 1030) {

                        // Levels 1001 to 1030 use entry 35 and colour level_36. The transition
                        // runs on level 1001.
                        if (35 < bg.size()) {
                            if (level == 1001) {
                                showNewChapter(bg.get(35).getHint(), bg.get(34).getHint(), 35);
                            } else {
                                loadOldBackground(bg.get(35).getHint());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_36)));
                        } else {
                            loadOldBackground(bg.get(0).getHint());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (35 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(35));
                            } catch (Exception ex) {
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 1060) {

                        // Levels 1031 to 1060 use entry 36 and colour level_37. The transition
                        // runs on level 1031.
                        if (36 < bg.size()) {
                            if (level == 1031) {
                                showNewChapter(bg.get(36).getHint(), bg.get(35).getHint(), 36);
                            } else {
                                loadOldBackground(bg.get(36).getHint());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_37)));
                        } else {
                            loadOldBackground(bg.get(0).getHint());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (36 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(36));
                            } catch (Exception ex) {
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 1090) {

                        // Levels 1061 to 1090 use entry 37 and colour level_38. The transition
                        // runs on level 1061.
                        if (37 < bg.size()) {
                            if (level == 1061) {
                                showNewChapter(bg.get(37).getHint(), bg.get(36).getHint(), 37);
                            } else {
                                loadOldBackground(bg.get(37).getHint());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_38)));
                        } else {
                            loadOldBackground(bg.get(0).getHint());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (37 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(37));
                            } catch (Exception ex) {
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 1120) {

                        // Levels 1091 to 1120 use entry 38 and colour level_39. The transition
                        // runs on level 1091.
                        if (38 < bg.size()) {
                            if (level == 1091) {
                                showNewChapter(bg.get(38).getHint(), bg.get(37).getHint(), 38);
                            } else {
                                loadOldBackground(bg.get(38).getHint());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_39)));
                        } else {
                            loadOldBackground(bg.get(0).getHint());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (38 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(38));
                            } catch (Exception ex) {
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 1150) {

                        // Levels 1121 to 1150 use entry 39 and colour level_40. They need forty
                        // backgrounds.
                        if (39 < bg.size()) {
                            if (level == 1121) {
                                showNewChapter(bg.get(39).getHint(), bg.get(38).getHint(), 39);
                            } else {
                                loadOldBackground(bg.get(39).getHint());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_40)));
                        } else {
                            loadOldBackground(bg.get(0).getHint());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (39 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(39));
                            } catch (Exception ex) {
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 1180) {

                        // Levels 1151 to 1180 use entry 40 and colour level_41. The transition
                        // runs on level 1151.
                        if (40 < bg.size()) {
                            if (level == 1151) {
                                showNewChapter(bg.get(40).getHint(), bg.get(39).getHint(), 40);
                            } else {
                                loadOldBackground(bg.get(40).getHint());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_41)));
                        } else {
                            loadOldBackground(bg.get(0).getHint());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (40 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(40));
                            } catch (Exception ex) {
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 1210) {

                        // Levels 1181 to 1210 use entry 41 and colour level_42. The transition
                        // runs on level 1181.
                        if (41 < bg.size()) {
                            if (level == 1181) {
                                showNewChapter(bg.get(41).getHint(), bg.get(40).getHint(), 41);
                            } else {
                                loadOldBackground(bg.get(41).getHint());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_42)));
                        } else {
                            loadOldBackground(bg.get(0).getHint());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (41 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(41));
                            } catch (Exception ex) {
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 1240) {

                        // Levels 1211 to 1240 use entry 42 and colour level_43. The transition
                        // runs on level 1211.
                        if (42 < bg.size()) {
                            if (level == 1211) {
                                showNewChapter(bg.get(42).getHint(), bg.get(41).getHint(), 42);
                            } else {
                                loadOldBackground(bg.get(42).getHint());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_43)));
                        } else {
                            loadOldBackground(bg.get(0).getHint());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (42 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(42));
                            } catch (Exception ex) {
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 1270) {

                        // Levels 1241 to 1270 use entry 43 and colour level_44. The transition
                        // runs on level 1241.
                        if (43 < bg.size()) {
                            if (level == 1241) {
                                showNewChapter(bg.get(43).getHint(), bg.get(42).getHint(), 43);
                            } else {
                                loadOldBackground(bg.get(43).getHint());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_44)));
                        } else {
                            loadOldBackground(bg.get(0).getHint());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (43 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(43));
                            } catch (Exception ex) {
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 1300) {

                        // Levels 1271 to 1300 use entry 44 and colour level_45. The transition
                        // runs on level 1271.
                        if (44 < bg.size()) {
                            if (level == 1271) {
                                showNewChapter(bg.get(44).getHint(), bg.get(43).getHint(), 44);
                            } else {
                                loadOldBackground(bg.get(44).getHint());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_45)));
                        } else {
                            loadOldBackground(bg.get(0).getHint());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (44 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(44));
                            } catch (Exception ex) {
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 1330) {

                        // Levels 1301 to 1330 use entry 45 and colour level_46. The transition
                        // runs on level 1301.
                        if (45 < bg.size()) {
                            if (level == 1301) {
                                showNewChapter(bg.get(45).getHint(), bg.get(44).getHint(), 45);
                            } else {
                                loadOldBackground(bg.get(45).getHint());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_46)));
                        } else {
                            loadOldBackground(bg.get(0).getHint());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (45 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(45));
                            } catch (Exception ex) {
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 1360) {

                        // Levels 1331 to 1360 use entry 46 and colour level_47. The transition
                        // runs on level 1331.
                        if (46 < bg.size()) {
                            if (level == 1331) {
                                showNewChapter(bg.get(46).getHint(), bg.get(45).getHint(), 46);
                            } else {
                                loadOldBackground(bg.get(46).getHint());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_47)));
                        } else {
                            loadOldBackground(bg.get(0).getHint());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (46 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(46));
                            } catch (Exception ex) {
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 1390) {

                        // Levels 1361 to 1390 use entry 47 and colour level_48. The transition
                        // runs on level 1361.
                        if (47 < bg.size()) {
                            if (level == 1361) {
                                showNewChapter(bg.get(47).getHint(), bg.get(46).getHint(), 47);
                            } else {
                                loadOldBackground(bg.get(47).getHint());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_48)));
                        } else {
                            loadOldBackground(bg.get(0).getHint());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (47 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(47));
                            } catch (Exception ex) {
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 1420) {

                        // Levels 1391 to 1420 use entry 48 and colour level_49. The transition
                        // runs on level 1391.
                        if (48 < bg.size()) {
                            if (level == 1391) {
                                showNewChapter(bg.get(48).getHint(), bg.get(47).getHint(), 48);
                            } else {
                                loadOldBackground(bg.get(48).getHint());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_49)));
                        } else {
                            loadOldBackground(bg.get(0).getHint());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (48 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(48));
                            } catch (Exception ex) {
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 1450) {

                        // Levels 1421 to 1450 use entry 49 and colour level_50. This is the last
                        // bracket, and it needs fifty backgrounds to avoid entry 0.
                        if (49 < bg.size()) {
                            if (level == 1421) {
                                showNewChapter(bg.get(49).getHint(), bg.get(48).getHint(), 49);
                            } else {
                                loadOldBackground(bg.get(49).getHint());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_50)));
                        } else {
                            loadOldBackground(bg.get(0).getHint());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (49 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(49));
                            } catch (Exception ex) {
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else {

                        // Levels above 1450 have no bracket of their own. They reuse entry 9 and
                        // colour level_10, the same as levels 221 to 250, and never get a
                        // transition. Example: level 2000 shows the level 221 background.
                        if (9 < bg.size()) {
                            loadOldBackground(bg.get(9).getHint());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_10)));
                        } else {
                            loadOldBackground(bg.get(0).getHint());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        // Uses track 9 when at least ten tracks exist, matching background entry
                        // 9. Otherwise track 0 plays with no catch.
                        if (9 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(9));
                            } catch (Exception ex) {
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    }
                }
                // This return is reached whenever both lists are non-null and non-empty, even when
                // music is off. With music off, the background, tint and audio are all left
                // unchanged, and the bundled fallback below is skipped too.
                return;
            }

        // Reached only when audioFiles or bg is null or empty. Bundled resources stand in for list
        // entries: bg_level_1, colour level_1 and track R.raw.l1. fallbackPlayer is started, and
        // then resumeMusic is called as well.
        Glide.with(this).load(R.drawable.bg_level_1).h().into(iv_bg_old);
        ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));
        fallbackPlayer = MediaPlayer.create(this, R.raw.l1);
        fallbackPlayer.start();
        resumeMusic();

    }

}
