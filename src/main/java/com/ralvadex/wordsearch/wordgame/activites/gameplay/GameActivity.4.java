package com.ralvadex.wordsearch.wordgame.activites.gameplay;
import android.annotation.SuppressLint;
import android.content.res.AssetFileDescriptor;
import android.content.res.ColorStateList;
import android.media.MediaPlayer;
import android.util.Log;
import android.widget.ImageView;
import androidx.core.widget.ImageViewCompat;
import butterknife.BindView;
import com.ralvadex.wordsearch.wordgame.R;
import com.ralvadex.wordsearch.wordgame.activites.mainmenu.PlayGamesActivity;
import com.google.android.gms.ads.d0.d_2;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Gameplay screen. playLevelAudio maps a level position onto a topic bar tint and a background
 * track chosen by index from audioFiles.
 */
public class GameActivity extends PlayGamesActivity implements d_2 {
    /**
     * Consulted only when audioFiles is non-empty; the null or empty path does not read it.
     */
    com.ralvadex.wordsearch.wordgame.activites.settings.SettingsPreferences settings4;
    /**
     * Receives audioAsset as its data source whenever playAudioFile throws inside a band's try
     * block.
     */
    MediaPlayer audioPlayer;
    /**
     * Assigned only on the null or empty audioFiles path, from the raw l1 resource.
     */
    MediaPlayer fallbackPlayer;
    ArrayList<com.ralvadex.wordsearch.wordgame.model.Category> backgroundList;
    /**
     * Track k is played for band k. When the list is shorter than a band's index, track 0 is used.
     * A null or empty list switches to the bundled l1 track.
     */
    ArrayList<String> audioFiles;
    /**
     * Fallback source for audioPlayer; read only inside the catch blocks of playLevelAudio.
     */
    AssetFileDescriptor audioAsset;


    // Each level range tints the topic bar and plays its own audio track,
    // falling back to the first track when the list is shorter.
    void playLevelAudio(int levelPositionSize) throws IOException {

        Log.e("levelPositionSize", "NotTheme  " + levelPositionSize);
        ArrayList<String> audioFiles = this.audioFiles;
        // The null and empty check reads the local copy; every branch below reads the field again.
        if (audioFiles != null && !audioFiles.isEmpty()) {
            // When music is disabled the whole band chain is skipped, tint included, so the topic
            // bar keeps whatever colour it already had.
            if (!settings4.isMusicDisabled()) {

                // Bands: up to 5 (including zero and negative values) uses index 0, 6..20 uses
                // index 1, 21..40 uses index 2. From there each band is 30 wide up to 1150, with
                // track index = ceil((n - 40) / 30) + 2 and colour level_(index + 1). For n = 100
                // that is ceil(60 / 30) + 2 = 4, so audioFiles.get(4) and level_5. For n = 41 it
                // is ceil(1 / 30) + 2 = 3.
                if (levelPositionSize <= 5) {
                    if (this.audioFiles.isEmpty()) {

                        Log.e("levelPositionAudio0", " Empty");
                        ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));
                        fallbackPlayer = MediaPlayer.create(this, R.raw.l1);
                        resumeMusic();
                    } else {

                        // The tint is applied before any playback attempt, so the bar shows the
                        // band colour even when both playAudioFile and the asset fallback fail.
                        ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));
                        try {
                            playAudioFile(this.audioFiles.get(0));

                            Log.e("levelPosition0", "" + backgroundList.get(0).getHint());
                            Log.e("levelPositionAudio0", "" + this.audioFiles.get(0));
                        } catch (Exception e) {
                            // Any exception from playAudioFile lands here and loads audioAsset
                            // into audioPlayer instead. An IOException thrown by setDataSource or
                            // prepare in this catch is not caught again and leaves the method.
                            // audioPlayer and audioAsset must therefore be non-null whenever
                            // playAudioFile can fail.
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                            audioPlayer.prepare();
                            resumeMusic();
                        }

                    }
                } else if (levelPositionSize <= 20) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_2)));
                    // Each band keeps three values in step: the "k < size" guard, get(k) and the
                    // level_(k + 1) colour. The guard means get(k) inside the try can never go out
                    // of range. Adding or moving a band means changing all three together.
                    if (1 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(1));
                        } catch (Exception e) {
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        // This call sits outside any try, so a failure here gets no audioAsset
                        // fallback and propagates to the caller. get(0) cannot go out of range
                        // because the list was checked non-empty at the top.
                        playAudioFile(this.audioFiles.get(0));
                    }

                } else if (levelPositionSize <= 40) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_3)));
                    if (2 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(2));
                        } catch (Exception e) {
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));

                    }

                } else if (levelPositionSize <= 70) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_4)));
                    if (3 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(3));
                        } catch (Exception e) {
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }

                } else if (levelPositionSize <= 100) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_5)));
                    if (4 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(4));
                        } catch (Exception e) {
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }

                } else if (levelPositionSize <= 130) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_6)));
                    if (5 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(5));
                        } catch (Exception e) {
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }

                } else if (levelPositionSize <=160) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_7)));
                    if (6 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(6));
                        } catch (Exception e) {
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }

                } else if (levelPositionSize <= 190) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_8)));
                    if (7 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(7));
                        } catch (Exception e) {
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }

                } else if (levelPositionSize <= 220) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_9)));
                    if (8 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(8));
                        } catch (Exception e) {
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }

                } else if (levelPositionSize <= 250) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_10)));
                    if (9 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(9));
                        } catch (Exception e) {
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }

                } else if (levelPositionSize <= 280) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_11)));
                    if (10 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(10));
                        } catch (Exception e) {
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }

                } else if (levelPositionSize <= 310) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_12)));
                    if (11 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(11));
                        } catch (Exception e) {
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }

                } else if (levelPositionSize <= 340) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_13)));
                    if (12 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(12));
                        } catch (Exception e) {
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }

                } else if (levelPositionSize <= 370) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_14)));
                    if (13 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(13));
                        } catch (Exception e) {
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }

                } else if (levelPositionSize <= 400) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_15)));
                    if (14 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(14));
                        } catch (Exception e) {
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }

                } else if (levelPositionSize <= 430) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_16)));
                    if (15 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(15));
                        } catch (Exception e) {
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }

                } else if (levelPositionSize <= 460) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_17)));
                    if (16 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(16));
                        } catch (Exception e) {
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }

                } else if (levelPositionSize <= 490) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_18)));
                    if (17 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(17));
                        } catch (Exception e) {
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }

                } else if (levelPositionSize <= 520) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_19)));
                    if (18 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(18));
                        } catch (Exception e) {
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }

                } else if (levelPositionSize <= 550) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_20)));
                    if (19 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(19));
                        } catch (Exception e) {
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }

                } else if (levelPositionSize <= 580) {

                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_21)));
                    if (20 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(20));
                        } catch (Exception e) {
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }
                } else if (levelPositionSize <= 610) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_22)));
                    if (21 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(21));
                        } catch (Exception e) {
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }
                } else if (levelPositionSize <= 640) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_23)));
                    if (22 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(22));
                        } catch (Exception e) {
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }
                } else if (levelPositionSize <= 670) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_24)));
                    if (23 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(23));
                        } catch (Exception e) {
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }
                } else if (levelPositionSize <= 700) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_25)));
                    if (24 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(24));
                        } catch (Exception e) {
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }
                } else if (levelPositionSize <= 730) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_26)));
                    if (25 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(25));
                        } catch (Exception e) {
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }
                } else if (levelPositionSize <= 760) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_27)));
                    if (26 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(26));
                        } catch (Exception e) {
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }
                } else if (levelPositionSize <= 790) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_28)));
                    if (27 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(27));
                        } catch (Exception e) {
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }
                } else if (levelPositionSize <= 820) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_29)));
                    if (28 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(28));
                        } catch (Exception e) {
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }
                } else if (levelPositionSize <= 850) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_30)));
                    if (29 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(29));
                        } catch (Exception e) {
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }
                } else if (levelPositionSize <= 880) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_31)));
                    if (30 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(30));
                        } catch (Exception e) {
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }
                } else if (levelPositionSize <= 910) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_32)));
                    if (31 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(31));
                        } catch (Exception e) {
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }
                } else if (levelPositionSize <= 940) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_33)));
                    if (32 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(32));
                        } catch (Exception e) {
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }
                } else if (levelPositionSize <= 970) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_34)));
                    if (33 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(33));
                        } catch (Exception e) {
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }
                } else if (levelPositionSize <= 1000) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_35)));
                    if (34 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(34));
                        } catch (Exception e) {
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }
                } else if (levelPositionSize <= 1030) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_36)));
                    if (35 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(35));
                        } catch (Exception e) {
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }
                } else if (levelPositionSize <= 1060) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_37)));
                    if (36 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(36));
                        } catch (Exception e) {
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }
                } else if (levelPositionSize <= 1090) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_38)));
                    if (37 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(37));
                        } catch (Exception e) {
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }
                } else if (levelPositionSize <= 1120) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_39)));
                    if (38 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(38));
                        } catch (Exception e) {
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }
                } else if (levelPositionSize <= 1150) {
                    // This is the last band, 1121..1150. Larger values match no branch, so neither
                    // the tint nor the audio changes for them.
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_40)));
                    if (39 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(39));
                        } catch (Exception e) {
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }
                }
            }
        } else {
            // A null or empty list skips the band chain entirely. The bar always gets the
            // first-level tint, and the bundled raw l1 track plays through fallbackPlayer;
            // audioPlayer and audioAsset are not used on this path.
            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));
            fallbackPlayer = MediaPlayer.create(this, R.raw.l1);
            fallbackPlayer.start();
            resumeMusic();
        }
    }

    /**
     * Every branch of playLevelAudio tints this view, so it must be bound before that method is
     * called.
     */
    @BindView
    @SuppressLint("NonConstantResourceId")
   ImageView iv_topic_bar;

}
