/*
 * Binds a list of WordEntry levels to a RecyclerView of numbered tiles and turns a tap on a tile
 * into a level choice. onCreateViewHolder inflates level_sublist_item, and the holder caches its
 * title, frame and two icons. onBindViewHolder sets the number, its text size and the icons, then
 * attaches a click listener. The listener reads and writes shared state in GameConfig static
 * fields and in a PreferenceStore, and either closes the hosting LevelActivity or starts a new 5
 * by 5 game. The context passed in must be a LevelActivity, since the click path casts it to one.
 */
package com.ralvadex.wordsearch.wordgame.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvadex.wordsearch.wordgame.R;
import com.ralvadex.wordsearch.wordgame.activites.LevelActivity;
import com.ralvadex.wordsearch.wordgame.activites.SoundPlayer;
import com.ralvadex.wordsearch.wordgame.activites.gameplay.GameActivity;
import com.ralvadex.wordsearch.wordgame.activites.mainmenu.MainActivity;
import com.ralvadex.wordsearch.wordgame.storage.GameConfig;
import com.ralvadex.wordsearch.wordgame.storage.PreferenceStore;
import com.ralvadex.wordsearch.wordgame.model.WordEntry;

import java.util.List;

public class SubLevelAdapter extends RecyclerView.Adapter<SubLevelAdapter.SubLevelViewHolder> {
    private Context context;
    List<WordEntry> levels;
    SoundPlayer soundPlayer;
    /**
     * Written on each tap from the tapped entry's isFound value; one field serves every row, so it
     * only holds the result of the last tap.
     */
    boolean locked;
    PreferenceStore levelStore;

    /**
     * The list is kept as passed, not copied, and levelStore is left null here.
     */
    public SubLevelAdapter(List<WordEntry> levels, Context context, SoundPlayer soundPlayer) {

        this.levels = levels;
        this.context = context;

        this.soundPlayer = soundPlayer;
    }

    /**
     * Loads a fresh pop_in_low animation on each call and overrides its duration to 200 ms before
     * starting it on the given view.
     */
    private void animateItem(View view) {
        Animation animationPopIn = AnimationUtils.loadAnimation(context,
                R.anim.pop_in_low);
        animationPopIn.setDuration(200);
        view.startAnimation(animationPopIn);
    }

    /**
     * The argument is not used; the result comes from the stored level in levelStore, or is 0
     * while levelStore has not been created.
     */
    int getCurrentLevel(int level) {
        if (levelStore != null) return levelStore.getLevel(context);
        else return 0;
    }

    @NonNull
    @Override
    public SubLevelAdapter.SubLevelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself, while passing parent still
        // lets the row's layout params resolve against it.
        View view = LayoutInflater.from(context).inflate(R.layout.level_sublist_item, parent, false);
        return new SubLevelAdapter.SubLevelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SubLevelAdapter.SubLevelViewHolder holder, final int position) {
        // levelStore is created on the first bind, so getCurrentLevel returns 0 before any item
        // is bound.
        if (levelStore == null) levelStore = new PreferenceStore("pref_name", "pref_key");

        // The tile shows the entry's id, not position + 1.
        holder.title.setText(String.valueOf(levels.get(position).getId()));

        // Larger ids get smaller text. The check for 1000 runs second and overrides this one, so
        // id 150 uses TextSize1 and id 1234 uses Textsize20. Smaller ids get the layout's 18sp
        // back, as a reused row may still carry a smaller size.
        if (levels.get(position).getId() >= 100)
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.TextSize1));
        else
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        if (levels.get(position).getId() >= 1000)
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.Textsize20));


        // An entry with isFound true gets the visible lock icon and the day_pop image; the else
        // branch resets both, because a reused holder may still show the previous row's state.
        if (levels.get(position).isFound()) {
            holder.lockIcon.setVisibility(View.VISIBLE);
            holder.completeIcon.setImageResource(R.drawable.day_pop);
        } else {
            holder.lockIcon.setVisibility(View.GONE);
            holder.completeIcon.setImageResource(R.drawable.complete_level_button);
        }
        new MainActivity();
        new GameActivity();
        // The listener is set on the title only, so taps elsewhere on the row do nothing.
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCurrentLevel(position);
                // Sound and animation run before the lock check, so a locked tile still clicks and
                // pops.
                soundPlayer.play(SoundPlayer.Sound.Click);
                animateItem(holder.itemLayout);
                // isFound true blocks the choice, and the toast below is shown instead.
                locked = levels.get(position).isFound();
                if (!locked) {
                    Log.e("SubLevelAdapter", "SLA Entered");
                    // selectedLevel is written to GameConfig before the comparison, even when the
                    // tap ends up only closing the picker.
                    GameConfig.selectedLevel = levels.get(position).getId();
                    // Tapping the level already stored only closes the picker, and with levelPickerOrigin
                    // 'M' it also notifies MainActivity's listener. Any other level is saved
                    // first, then a 5 by 5 "LEVEL" game starts.
                    if (GameConfig.selectedLevel == (levelStore.getLevel(context)))
                    {
                        ((LevelActivity) context).finish();
                        if(GameConfig.levelPickerOrigin == 'M')
                            MainActivity.levelClickListener.onLevelClick();
                    }
                    else {
                        // With levelPickerOrigin 'G' the running GameActivity is finished before a new one
                        // starts, so GameActivity.instance must be set in that case.
                        if(GameConfig.levelPickerOrigin == 'G')
                            GameActivity.instance.finish();
                        // GameConfig.level and the stored level both hold the new level before the
                        // intent is sent.
                        GameConfig.level = GameConfig.selectedLevel;
                        levelStore.setLevel(context, GameConfig.level);
                        Intent intent = new Intent(context, GameActivity.class);
                        // These extra keys are plain strings, so the receiving activity has to
                        // read them under exactly the same names.
                        intent.putExtra("GameActivity.ROW", 5);
                        intent.putExtra("GameActivity.COL", 5);
                        intent.putExtra("GameActivity.CAT", "LEVEL");
                        // The static game mode and the persisted category are both set to LEVEL so
                        // the two stay in step.
                        GameConfig.gameMode = "LEVEL";
                        levelStore.setGameCategory(context, "LEVEL");
                        context.startActivity(intent);


                        ((LevelActivity) context).finish();
                    }
                }
                else
                {
                    Toast.makeText(context,"Complete Previous Levels",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
    @Override
    public int getItemCount() {
        return levels.size();
    }
    /**
     * Looks up the four views once per inflated row, so later binds only update them.
     */
    public static class SubLevelViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        FrameLayout itemLayout;
        ImageView lockIcon,completeIcon;

        public SubLevelViewHolder(View itemView) {
            super(itemView);


            title = itemView.findViewById(R.id.subLevel_item);
            lockIcon = itemView.findViewById(R.id.iv_lock);
            itemLayout = itemView.findViewById(R.id.l_item);
            // imageView2 is the image that bind switches between day_pop and
            // complete_level_button.
            completeIcon = itemView.findViewById(R.id.imageView2);
        }
    }

}
