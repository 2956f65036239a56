/*
 * A check-box preference row that redraws its title and summary in a bundled font, with the title
 * in gray, each time the row is bound to a view. The three constructors only forward to the
 * superclass, so the row can be inflated from preference XML.
 */
package com.ralvadex.wordsearch.wordgame.activites.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceViewHolder;

public class MyCheckBox extends CheckBoxPreference {

    Typeface font;
    TextView summaryView;

    public MyCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        font = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/acumin_bdpro.otf");
        // Both lookups assume the row layout has the standard title and summary ids. If either is
        // absent, the setter calls below fail on a null view.
        TextView titleView = (TextView) holder.findViewById(android.R.id.title);
        summaryView = (TextView) holder.findViewById(android.R.id.summary);
        titleView.setTextColor(Color.GRAY);
        titleView.setTypeface(font);
        summaryView.setTypeface(font);
    }

    public MyCheckBox(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public MyCheckBox(Context context) {

        super(context);
    }
}
