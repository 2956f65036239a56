/*
 * Shows each category as a row with its title, a background image chosen by adapter position, a
 * found count with a progress bar, and a nested list of its words shown by SubLevelAdapter.
 * Tapping a row's background only updates the shared fields selectedId and expanded, plays a pop
 * animation and a click sound, and rebinds every row with notifyDataSetChanged when the animation
 * ends. onBindViewHolder then reads selectedId, expanded and expandedId to decide whether each
 * row's word list is hidden, left open or opened with a slide. The state lives in the adapter, not
 * in holders, so every rebind of every row sees the same selection.
 */
package com.ralvadex.wordsearch.wordgame.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralvadex.wordsearch.wordgame.R;
import com.ralvadex.wordsearch.wordgame.activites.SoundPlayer;
import com.ralvadex.wordsearch.wordgame.model.Category;
import com.ralvadex.wordsearch.wordgame.model.WordEntry;

import java.util.ArrayList;
import java.util.List;

public class LevelListAdapter extends RecyclerView.Adapter<LevelListAdapter.LevelViewHolder> {

    /**
     * Reassigned on every bind, so it only describes the row that is being bound at that moment.
     */
    List<WordEntry> chapterLevels;
    /**
     * Starts true, so the first tap on any row opens it.
     */
    boolean expanded = true;
    /**
     * Id of the row whose list was last opened with a slide; compared with selectedId to tell a
     * second tap on the open row from other cases.
     */
    int expandedId = 0;
    /**
     * Id of the last tapped category; -1 leaves every row collapsed until a tap, unless a category
     * uses that id.
     */
    int selectedId = -1;
    /**
     * Plays the tap sound here and is handed on to each nested SubLevelAdapter.
     */
    SoundPlayer soundPlayer;
    private ArrayList<Category> chapters;
    /**
     * Also cast to Activity in onBindViewHolder to read the screen width, so it must be an
     * Activity.
     */
    private Context context;

    public LevelListAdapter(ArrayList<Category> chapters, Context context, SoundPlayer soundPlayer) {
        this.chapters = chapters;
        this.context = context;
        this.soundPlayer = soundPlayer;
    }

    @Override
    public LevelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed for layout params, but attachToRoot is false because RecyclerView
        // attaches the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.level_list_item, parent, false);
        return new LevelViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final LevelViewHolder holder, final int position) {

        // Position indexes chapters directly, so the row order is the list order.
        holder.title.setText(chapters.get(position).getName());

        chapterLevels = new ArrayList<>();
        chapterLevels.clear();
        chapterLevels = chapters.get(position).getWords();

        // The background follows the adapter position, not the category id: positions 0 to 49 each
        // have a fixed drawable, and any later position reuses the image of position 30.
        switch (position) {

            case 0:
                loadImage(holder.background, R.drawable._46_quiet_thought);
                break;
            case 1:
                loadImage(holder.background, R.drawable._1_solitude);
                break;
            case 2:
                loadImage(holder.background, R.drawable._2_mindfullness);
                break;
            case 3:
                loadImage(holder.background, R.drawable._4_sunshine);
                break;
            case 4:
                loadImage(holder.background, R.drawable._5_rustic);
                break;
            case 5:
                loadImage(holder.background, R.drawable._6_schooldays);
                break;
            case 6:
                loadImage(holder.background, R.drawable._7_creation);
                break;
            case 7:
                loadImage(holder.background, R.drawable._8_love);
                break;
            case 8:
                loadImage(holder.background, R.drawable._9_mind_stream);
                break;
            case 9:
                loadImage(holder.background, R.drawable._10_ikigai);
                break;
            case 10:
                loadImage(holder.background, R.drawable._11_homecoming);
                break;
            case 11:
                loadImage(holder.background, R.drawable._12_fieasta);
                break;
            case 12:
                loadImage(holder.background, R.drawable._13_sand_dunes);
                break;
            case 13:
                loadImage(holder.background, R.drawable._14_abstract);
                break;
            case 14:
                loadImage(holder.background, R.drawable._15_ahimsa);
                break;
            case 15:
                loadImage(holder.background, R.drawable._16_pastel);
                break;
            case 16:
                loadImage(holder.background, R.drawable._17_enchanting);
                break;
            case 17:
                loadImage(holder.background, R.drawable._18_reflection);
                break;
            case 18:
                loadImage(holder.background, R.drawable._19_eureka);
                break;
            case 19:
                loadImage(holder.background, R.drawable._20_mizzle);
                break;
            case 20:
                loadImage(holder.background, R.drawable._21_brawny);
                break;
            case 21:
                loadImage(holder.background, R.drawable._22_fuzziness);
                break;
            case 22:
                loadImage(holder.background, R.drawable._23_da_vinci);
                break;
            case 23:
                loadImage(holder.background, R.drawable._24_wilderness);
                break;
            case 24:
                loadImage(holder.background, R.drawable._25_awakening);
                break;
            case 25:
                loadImage(holder.background, R.drawable._26_soul_search);
                break;
            case 26:
                loadImage(holder.background, R.drawable._27_joie_de_vivre);
                break;
            case 27:
                loadImage(holder.background, R.drawable._28_cozy_cat);
                break;
            case 28:
                loadImage(holder.background, R.drawable._29_rays);
                break;
            case 29:
                loadImage(holder.background, R.drawable._30_arctic);
                break;
            case 30:
                loadImage(holder.background, R.drawable._31_magical_planet);
                break;
            case 31:
                loadImage(holder.background, R.drawable._32_meander);
                break;
            case 32:
                loadImage(holder.background, R.drawable._33_vivid);
                break;
            case 33:
                loadImage(holder.background, R.drawable._34_van_gogh);
                break;
            case 34:
                loadImage(holder.background, R.drawable._35_rebirth);
                break;
            case 35:
                loadImage(holder.background, R.drawable._36_city_lights);
                break;
            case 36:
                loadImage(holder.background, R.drawable._37_snow_walk);
                break;
            case 37:
                loadImage(holder.background, R.drawable._38_good_life);
                break;
            case 38:
                loadImage(holder.background, R.drawable._39_summer);
                break;
            case 39:
                loadImage(holder.background, R.drawable._40_gouache);
                break;
            case 40:
                loadImage(holder.background, R.drawable._41_the_wave);
                break;
            case 41:
                loadImage(holder.background, R.drawable._42_thin_places);
                break;
            case 42:
                loadImage(holder.background, R.drawable._43_heavenly);
                break;
            case 43:
                loadImage(holder.background, R.drawable._44_himalaya);
                break;
            case 44:
                loadImage(holder.background, R.drawable._45_twilight);
                break;
            case 45:
                loadImage(holder.background, R.drawable._3_breeze);
                break;
            case 46:
                loadImage(holder.background, R.drawable._47_heal);
                break;
            case 47:
                loadImage(holder.background, R.drawable._48_trust_universe);
                break;
            case 48:
                loadImage(holder.background, R.drawable._49_submerged);
                break;
            case 49:
                loadImage(holder.background, R.drawable._50_feeling_happy);
                break;
            default:
                loadImage(holder.background, R.drawable._31_magical_planet);
                break;
        }


        // The nested list's height is derived from the screen width; for a 1080 px wide screen,
        // 1080 / 1.8 gives a 600 px tall list.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        Log.e("Recycler_View0", "" + width);
        int itemHeight = (int) (width / 1.8f);
        Log.e("Recycler_View1", "" + itemHeight);
        // These params replace the ones inflated from XML, making the nested list full width on
        // every bind.
        ConstraintLayout.LayoutParams params =
                new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, itemHeight);
        holder.subList.setLayoutParams(params);
        // Keep the parent list from stealing move events while the inner list scrolls
        RecyclerView.OnItemTouchListener scrollListener = new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Returning false leaves the events to the inner list; the call only asks its
                // parent not to intercept them during a drag.
                if (e.getAction() == MotionEvent.ACTION_MOVE)
                    rv.getParent().requestDisallowInterceptTouchEvent(true);

                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        };
        // The listener of the row's previous bind is removed, so a recycled row keeps only one.
        holder.subList.removeOnItemTouchListener(holder.scrollListener);
        // Stored on the holder so the next bind of this holder can remove exactly this listener.
        holder.scrollListener = scrollListener;
        holder.subList.addOnItemTouchListener(scrollListener);

        // A new adapter is built on every bind, including each rebind caused by
        // notifyDataSetChanged after a tap.
        SubLevelAdapter adapter = new SubLevelAdapter(chapterLevels, context, soundPlayer);

        holder.subList.setHasFixedSize(true);
        holder.subList.setAdapter(adapter);

        // Counts entries whose isFound() is false; for 10 words with 3 found the text reads "7 /
        // 10" and the bar shows 7 of 10.
        int totalNumber = chapterLevels.size();
        int unlocked = 0;
        for (int i = 0; i < chapterLevels.size(); i++) {

            if (!chapterLevels.get(i).isFound()) {
                unlocked++;
            }
        }

        holder.count.setText(unlocked + " / " + totalNumber);
        holder.progressBar.setMax(totalNumber);
        holder.progressBar.setProgress(unlocked);

        // With a count of zero, including an empty word list shown as "0 / 0", the bar is hidden
        // but still takes its space.
        if (unlocked == 0) {
            holder.progressBar.setVisibility(View.INVISIBLE);
        } else {
            holder.progressBar.setVisibility(View.VISIBLE);

        }

        // Expand or collapse the word list of the tapped level
        if (selectedId == chapters.get(position).getId()) {
            // The expanded flag is set by the tap, so a rebind from scrolling keeps the row as it
            // is. When it is true, the list opens with a slide, and expandedId remembers which row
            // was opened.
            if (expanded) {
                holder.subList.setVisibility(View.VISIBLE);
                animateSlideDown(holder.subListContainer);
                expandedId = selectedId;

            } else {
                // A second tap on the row that was already opened closes it.
                if (selectedId == expandedId) {
                    holder.subList.setVisibility(View.GONE);


                } else {
                    holder.subList.setVisibility(View.VISIBLE);
                }
            }
        } else if (selectedId != chapters.get(position).getId()) {
            holder.subList.setVisibility(View.GONE);
        }

        // A new listener replaces the old one on each bind and captures this bind's position and
        // holder.
        holder.background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This only records the tap: a tap on the open row closes it, and a tap on any
                // other row opens that one. The visible expand or collapse happens in
                // onBindViewHolder after the rebind below.
                expanded = !(expanded && selectedId == chapters.get(position).getId());
                // Example: row 3 is open (expanded true, selectedId and expandedId 3); tapping it
                // again gives expanded false, and the rebind hides it because selectedId equals
                // expandedId. Tapping row 5 instead gives expanded true, so row 5 slides open and
                // row 3 hides.
                selectedId = chapters.get(position).getId();

                Animation popAnimation = AnimationUtils.loadAnimation(context, R.anim.pop_in_low);
                // The 200 ms set here overrides the duration in the animation resource, and it is
                // also the delay before the rows are rebound.
                popAnimation.setDuration(200);
                holder.levelBackground.startAnimation(popAnimation);

                // The listener is attached after startAnimation; the animation runs over later
                // frames, so its end callback still arrives.
                popAnimation.setAnimationListener(new Animation.AnimationListener() {

                    /**
                     * Animation start call back
                     */
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    /**
                     * Animation end call back
                     */
                    @Override
                    public void onAnimationEnd(Animation animation) {

                        // Rebinds every row so each one reads the new selectedId and expanded
                        // values; this is where the expand or collapse becomes visible.
                        notifyDataSetChanged();
                    }

                    /**
                     * Animation repeat change call back
                     */
                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                // The click sound plays at once on the tap, before the pop animation ends.
                soundPlayer.play(SoundPlayer.Sound.Click);

            }
        });

    }

    /**
     * Slides the container of the nested list over 500 ms, overriding the duration in the
     * slide_down resource.
     */
    private void animateSlideDown(View targetView) {
        Animation slideDown = AnimationUtils.loadAnimation(context,
                R.anim.slide_down);
        slideDown.setDuration(500);
        targetView.startAnimation(slideDown);
    }


    /**
     * Glide loads the drawable resource and center-crops it to fill the ImageView.
     */
    void loadImage(ImageView imageView, int resourceId) {
        Glide.
                with(context).
                load(resourceId).centerCrop().into(imageView);
    }

    @Override
    public int getItemCount() {
        return chapters.size();
    }

    /**
     * Caches the row's views; scrollListener holds the touch listener added by the last bind and
     * is null before the first bind.
     */
    public static class LevelViewHolder extends RecyclerView.ViewHolder {

        TextView title, count;
        RecyclerView subList;
        ImageView background;
        ProgressBar progressBar;
        ConstraintLayout subListContainer;
        ConstraintLayout levelBackground;
        RecyclerView.OnItemTouchListener scrollListener;

        public LevelViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.level_item);
            subList = itemView.findViewById(R.id.rv_subList);
            count = itemView.findViewById(R.id.count);
            progressBar = itemView.findViewById(R.id.progressBar);
            background = itemView.findViewById(R.id.iv_level_bg);
            levelBackground = itemView.findViewById(R.id.level_bg);
            subListContainer = itemView.findViewById(R.id.rv_parent_cons);
            // A new holder starts collapsed, and each bind then decides whether its list is shown.
            subList.setVisibility(View.GONE);
        }


    }

}
