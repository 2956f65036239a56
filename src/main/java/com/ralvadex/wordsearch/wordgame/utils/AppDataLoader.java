package com.ralvadex.wordsearch.wordgame.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ralvadex.wordsearch.wordgame.storage.GameConfig;

/**
 * Fetches the promotion NewApp shows from the asset server, beside the level backgrounds:
 * promo.txt holds the link on its first line and the promo code on its second, promo.png is the
 * image. loadedData stays null until both have arrived.
 */
public class AppDataLoader {
    public static String loadedData;
    public static Bitmap promoImage;
    public static String promoLink = "";
    public static String promoCode = "";

    private final Context context;

    public AppDataLoader(Context context) {
        this.context = context;
    }

    public void load() {
        final String base = GameConfig.themeBaseUrlSecure + "/";
        final RequestQueue queue = Volley.newRequestQueue(context);
        queue.add(new StringRequest(Request.Method.GET, base + "promo.txt", text -> {
            String[] lines = text.split("\n");
            promoLink = lines[0].trim();
            promoCode = lines.length > 1 ? lines[1].trim() : "";
            queue.add(new ImageRequest(base + "promo.png", bitmap -> {
                promoImage = bitmap;
                loadedData = text;
            }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888,
                    error -> Log.d("AppDataLoader", "promo image: " + error)));
        }, error -> Log.d("AppDataLoader", "promo: " + error)));
    }
}
