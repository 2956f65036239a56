/*
 * Process-wide settings and content tables kept in public static fields that any class can read
 * and overwrite, with no synchronization and none of them final. It holds game progress values,
 * asset base addresses, two parallel theme arrays, ad identifiers, and getCategory, which rebuilds
 * the full list of word-list files with their display titles on every call and returns one by a
 * 1-based type. Because everything is static, values last for the life of the process and are lost
 * on a restart unless something else saves them.
 */
package com.ralvadex.wordsearch.wordgame.storage;

import com.ralvadex.wordsearch.wordgame.R;
import com.ralvadex.wordsearch.wordgame.util.ColorUtil;

import java.util.ArrayList;

public class GameConfig {
    /**
     * level and selectedLevel are separate fields that both start at 0; updating one leaves the
     * other unchanged.
     */
    public static int level = 0;
    /**
     * Has no initializer, so it is null until assigned and readers must handle null.
     */
    public static String gameMode;
    public static boolean hideStreakOnHint = false;
    public static boolean rotateBoard = false;
    public static char levelPickerOrigin;
    /**
     * Defaults to 0, and the Grid constructor rejects a row or column count of 0 with
     * IllegalArgumentException, so this must be set before it is used to size a Grid.
     */
    public static int gridSize;
    /**
     * Null until a caller assigns a list.
     */
    public static ArrayList<String> downloadUrls;
    /**
     * Drawn once during class initialization, so it keeps the same value for the process unless
     * reassigned; ColorUtil.randomUpTo decides the exact range.
     */
    public static int randomColor = ColorUtil.randomUpTo(255);
    public static int selectedLevel = 0;
    public static int lastLevel = 1450;
    /**
     * Start as empty strings rather than null, so string methods can be called on them before they
     * are assigned.
     */
    public static String themeName = "";
    public static String levelName = "";
    public static boolean premium = false;
    public static int difficulty = 2;
    /**
     * These counters start at 0 and exist only in memory here.
     */
    public static int streak = 0;
    public static int coins = 0;
    public static int pendingFreeCoinsToast = 0;
    public static int noteIndex = 0;
    /**
     * The HTTPS and HTTP variants share the same theme and sound paths. The assetServer system
     * property, when set, replaces the base of all four (e.g. http://127.0.0.1:8000).
     */
    public static String themeBaseUrlSecure = System.getProperty("assetServer", "https://wordgame-assets.example/wp-content/uploads/WordSearch") + "/Theme";
    /**
     * System.getProperty runs once, when the class initializes, so setting assetServer later
     * leaves these strings unchanged unless they are reassigned.
     */
    public static String soundBaseUrlSecure = System.getProperty("assetServer", "https://wordgame-assets.example/wp-content/uploads/WordSearch") + "/Sounds";
    /**
     * Without the property the plain pair differs from the secure pair only in scheme; with it,
     * the secure and plain fields become identical strings.
     */
    public static String themeBaseUrl = System.getProperty("assetServer", "http://wordgame-assets.example/wp-content/uploads/WordSearch") + "/Theme";
    public static String soundBaseUrl = System.getProperty("assetServer", "http://wordgame-assets.example/wp-content/uploads/WordSearch") + "/Sounds";
    /**
     * Android drawable resource ids in display order, 50 entries; the quiet thought image opens
     * the list and the breeze image sits after twilight, so positions do not follow the numbers in
     * the resource names.
     */
    public static int themeImages[] = new int[]{
            R.drawable._46_quiet_thought,
            R.drawable._1_solitude,
            R.drawable._2_mindfullness,
            R.drawable._4_sunshine,

            R.drawable._5_rustic,
            R.drawable._6_schooldays,
            R.drawable._7_creation,
            R.drawable._8_love,
            R.drawable._9_mind_stream,
            R.drawable._10_ikigai,
            R.drawable._11_homecoming,
            R.drawable._12_fieasta,
            R.drawable._13_sand_dunes,
            R.drawable._14_abstract,
            R.drawable._15_ahimsa,
            R.drawable._16_pastel,
            R.drawable._17_enchanting,
            R.drawable._18_reflection,
            R.drawable._19_eureka,
            R.drawable._20_mizzle,
            R.drawable._21_brawny,
            R.drawable._22_fuzziness,
            R.drawable._23_da_vinci,
            R.drawable._24_wilderness,
            R.drawable._25_awakening,
            R.drawable._26_soul_search,
            R.drawable._27_joie_de_vivre,
            R.drawable._28_cozy_cat,
            R.drawable._29_rays,
            R.drawable._30_arctic,
            R.drawable._31_magical_planet,
            R.drawable._32_meander,
            R.drawable._33_vivid,
            R.drawable._34_van_gogh,
            R.drawable._35_rebirth,
            R.drawable._36_city_lights,
            R.drawable._37_snow_walk,
            R.drawable._38_good_life,
            R.drawable._39_summer,
            R.drawable._40_gouache,
            R.drawable._41_the_wave,
            R.drawable._42_thin_places,
            R.drawable._43_heavenly,
            R.drawable._44_himalaya,
            R.drawable._45_twilight,


            R.drawable._3_breeze,
            R.drawable._47_heal,
            R.drawable._48_trust_universe,
            R.drawable._49_submerged,
            R.drawable._50_feeling_happy
    };
    /**
     * Parallel to themeImages: title i belongs to image i, both arrays hold 50 entries, and
     * reordering, adding or removing an entry in one needs the same change in the other or images
     * get the wrong titles.
     */
    public static String[] themeTitles = new String[]{
            "Quiet Thought",
            "Solitude",
            "Mindfulness",
            "Sunshine",

            "Rustic",
            "Schooldays",
            "Creation",
            "Love",
            "Mind Stream",
            "Ikigai",
            "Homecoming",
            "Fiesta",
            "Sand Dunes",
            "Abstract",
            "Ahimsa",
            "Pastel",
            "Enchanting",
            "Reflection",
            "Eureka",
            "Mizzle",
            "Brawny",
            "Fuzziness",
            "Da Vinci",
            "Wilderness",
            "Awakening",
            "Soul Search",
            "Joie De Vivre",
            "Cozy Cat",
            "Rays",
            "Arctic",
            "Magical Planet",
            "Meander",
            "Vivid",
            "Van Gogh",
            "Rebirth",
            "City Lights",
            "Snow Walk",
            "Good Life",
            "Summer",
            "Gouache",
            "The Wave",
            "Thin Places",
            "Heavenly",
            "Himalaya",
            "Twilight",
            "Breeze",
            "Heal",
            "Trust Universe",
            "Submerged",
            "Feeling Happy"
    };

    public static String adAppId = "ca-app-pub-0000000000000000~0000000000";
    public static String bannerAdUnitId = "ca-app-pub-0000000000000000/0000000000";
    public static String interstitialAdUnitId = "ca-app-pub-0000000000000000/0000000000";
    public static String rewardedAdUnitId = "ca-app-pub-0000000000000000/0000000000";
    public static String nativeAdUnitId = "ca-app-pub-0000000000000000/0000000000";

    /**
     * Starts false and, as a static, keeps its value across screens within one process.
     */
    public static boolean returnedFromGame = false;

    /**
     * Builds a fresh list of 35 WordCategory entries on every call, each pairing a word-list XML
     * file name with its candidate titles, and returns one of them. Type 1 gives animal_words.xml
     * and type 35 gives work_words.xml; any type of 0 or below falls back to the first entry, and
     * a type above 35 makes ArrayList.get throw IndexOutOfBoundsException.
     */
    public static WordCategory getCategory(int type) {
        // Nothing is cached, so each call constructs new WordCategory objects and changes made to
        // a returned one do not carry over to the next call.
        ArrayList<WordCategory> categories = new ArrayList<WordCategory>();

        ArrayList<String> titles = new ArrayList<String>();

        titles.add("Into the Wild");
        titles.add("Fauna");
        titles.add("Wildness Walk");
        titles.add("Walk in the Wild");
        titles.add("WildLife");
        categories.add(new WordCategory("animal_words.xml", titles));

        // titles is pointed at a new list before each category instead of being cleared, because
        // the previous WordCategory was given the old list object; clearing it would empty that
        // category's titles too if its constructor keeps the reference.
        titles = new ArrayList<String>();
        titles.add("Marine");
        titles.add("Waterworld");
        titles.add("Immersed");
        titles.add("Undersea");
        categories.add(new WordCategory("aquatic_words.xml", titles));


        titles = new ArrayList<String>();
        titles.add("ArtHouse");
        titles.add("Work of Art");
        titles.add("Artistic");
        categories.add(new WordCategory("art_words.xml", titles));

        titles = new ArrayList<String>();
        titles.add("Raise a Toast");
        titles.add("Say Cheers");
        titles.add("Bottoms Up");
        titles.add("Dizzy Daisy");
        categories.add(new WordCategory("beverage_words.xml", titles));

        titles = new ArrayList<String>();
        titles.add("Tailored");
        titles.add("Getting Ready");
        categories.add(new WordCategory("cloth_words.xml", titles));

        titles = new ArrayList<String>();
        titles.add("Culture");
        titles.add("Way of Life");
        categories.add(new WordCategory("culture_words.xml", titles));

        titles = new ArrayList<String>();
        titles.add("Thesaurus");
        titles.add("Glossary");
        titles.add("Dictionary");
        titles.add("Encyclopedia");
        categories.add(new WordCategory("dictionary_words.xml", titles));

        titles = new ArrayList<String>();
        titles.add("Alchemy");
        titles.add("Chemistry");
        titles.add("From The Lab");
        categories.add(new WordCategory("elements_words.xml", titles));

        titles = new ArrayList<String>();
        titles.add("Showtime");
        titles.add("Carnival");
        titles.add("Amusement");
        categories.add(new WordCategory("entertainment_words.xml", titles));

        titles = new ArrayList<String>();
        titles.add("Festivity");
        titles.add("Celebration");
        titles.add("Celebrating Life");
        categories.add(new WordCategory("festival_words.xml", titles));

        titles = new ArrayList<String>();
        titles.add("Money Matters");
        titles.add("Finance");
        categories.add(new WordCategory("finance_words.xml", titles));

        titles = new ArrayList<String>();
        // The é is non-ASCII, so the source must be compiled with an encoding that reads it
        // correctly, such as UTF-8.
        titles.add("Bon Appétite");
        titles.add("Gourmet");
        titles.add("Delicious");
        titles.add("Feeling Hungry");
        categories.add(new WordCategory("food_words.xml", titles));

        titles = new ArrayList<String>();
        titles.add("Fruity Flavours");
        titles.add("Fruit Basket");
        titles.add("Orchards");
        categories.add(new WordCategory("fruit_words.xml", titles));

        titles = new ArrayList<String>();
        titles.add("Dot Com");
        titles.add("Online");
        titles.add("World Wide Web");
        categories.add(new WordCategory("internet_words.xml", titles));

        titles = new ArrayList<String>();
        titles.add("Globe Trotter");
        titles.add("Plan a Trip");
        categories.add(new WordCategory("journey_words.xml", titles));

        titles = new ArrayList<String>();
        titles.add("My Sweet Home");
        titles.add("Life's Like This");
        categories.add(new WordCategory("life_words.xml", titles));

        titles = new ArrayList<String>();
        titles.add("Save Lives");
        titles.add("Doctor's Apprentice");
        titles.add("Doctor's Visit");
        categories.add(new WordCategory("medical_words.xml", titles));

        titles = new ArrayList<String>();
        titles.add("Rhythm Divine");
        titles.add("Lyrical Ballad");
        categories.add(new WordCategory("music_words.xml", titles));

        titles = new ArrayList<String>();
        titles.add("Nature Walk");
        titles.add("Surroundings");
        titles.add("Valley of Green");
        categories.add(new WordCategory("nature_words.xml", titles));

        titles = new ArrayList<String>();
        titles.add("Nine to Five");
        categories.add(new WordCategory("occupation_words.xml", titles));

        titles = new ArrayList<String>();
        titles.add("Around the World");
        titles.add("Atlas");
        categories.add(new WordCategory("places_words.xml", titles));

        titles = new ArrayList<String>();
        titles.add("Kingdom Plantae");
        categories.add(new WordCategory("plant_words.xml", titles));

        titles = new ArrayList<String>();
        titles.add("English Test");
        titles.add("Vocabulary");
        titles.add("Scholastic Test");
        categories.add(new WordCategory("sat_words.xml", titles));

        titles = new ArrayList<String>();
        titles.add("Back to School");
        titles.add("Education");
        titles.add("Alma Mater");
        categories.add(new WordCategory("school_words.xml", titles));

        titles = new ArrayList<String>();
        titles.add("Staying Fit");
        titles.add("Healthy Living");
        titles.add("Adrenaline Junkie");
        categories.add(new WordCategory("sport_words.xml", titles));

        titles = new ArrayList<String>();
        titles.add("Into the Future");
        titles.add("Futurist");
        categories.add(new WordCategory("technology_words.xml", titles));

        // Same three titles as sat_words.xml, but in a separate list object.
        titles = new ArrayList<String>();
        titles.add("English Test");
        titles.add("Vocabulary");
        titles.add("Scholastic Test");
        categories.add(new WordCategory("toefl_words.xml", titles));

        titles = new ArrayList<String>();
        titles.add("Tinkering");
        categories.add(new WordCategory("tool_words.xml", titles));

        titles = new ArrayList<String>();
        titles.add("Traffic");
        titles.add("CityLights");
        categories.add(new WordCategory("traffic_words.xml", titles));

        titles = new ArrayList<String>();
        titles.add("Wanderlust");
        titles.add("Travelling");
        categories.add(new WordCategory("travel_words.xml", titles));

        titles = new ArrayList<String>();
        titles.add("Wisdom of Trees");
        categories.add(new WordCategory("tree_words.xml", titles));

        titles = new ArrayList<String>();
        titles.add("Grocery Shopping");
        titles.add("Eat Greens");
        categories.add(new WordCategory("vegetable_words.xml", titles));

        titles = new ArrayList<String>();
        titles.add("Action Words");
        titles.add("Verbification");
        categories.add(new WordCategory("verbs_words.xml", titles));

        titles = new ArrayList<String>();
        titles.add("Big Day");
        titles.add("Wedding");
        categories.add(new WordCategory("wedding_words.xml", titles));

        titles = new ArrayList<String>();
        titles.add("Work from home");
        titles.add("Work from online");
        categories.add(new WordCategory("work_words.xml", titles));

        // The type is 1-based, so type 1 reads index 0; a type of 0 or a negative one such as -5
        // also returns index 0 instead of throwing.
        if (type - 1 < 0) return categories.get(0);
        else return categories.get(type - 1);
    }
}
