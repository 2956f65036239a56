package com.ralvadex.wordsearch.wordgame.data.preferences;

import android.content.Context;
import android.util.Xml;

import com.ralvadex.wordsearch.wordgame.model.Labeled;
import com.ralvadex.wordsearch.wordgame.storage.GameConfig;
import com.ralvadex.wordsearch.wordgame.storage.RoundSource;
import com.ralvadex.wordsearch.wordgame.storage.WordCategory;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The word source for a new puzzle. Each call picks one of the 35 categories of
 * GameConfig.getCategory at random, shows one of its titles through GameConfig.themeName and
 * returns the words of its asset, a list of &lt;word&gt; elements.
 */
public class PreferenceStorage implements RoundSource {
    private static final int CATEGORY_COUNT = 35;

    private Context context;
    private Random random = new Random();

    public PreferenceStorage(Context context) {
        this.context = context;
    }

    @Override
    public List<Labeled> getWords() {
        WordCategory category = GameConfig.getCategory(random.nextInt(CATEGORY_COUNT) + 1);
        List<String> titles = category.getTitles();
        GameConfig.themeName = titles.get(random.nextInt(titles.size()));
        List<Labeled> words = new ArrayList<>();
        try (InputStream in = context.getAssets().open(category.getName())) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals("word")) {
                    words.add(new Labeled(words.size(), parser.nextText().trim()));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + category.getName(), e);
        }
        return words;
    }
}
