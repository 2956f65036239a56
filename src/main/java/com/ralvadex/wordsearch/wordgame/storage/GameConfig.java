package com.ralvadex.wordsearch.wordgame.storage;

import com.ralvadex.wordsearch.wordgame.R;
import com.ralvadex.wordsearch.wordgame.util.ColorUtil;

import java.util.ArrayList;

/**
 * Process-wide settings held in mutable static fields. Every class reads and writes the same
 * values, and nothing here synchronizes access.
 */
public class GameConfig {
    public static int level = 0;
    public static String gameMode;
    public static boolean hideStreakOnHint = false;
    public static boolean rotateBoard = false;
    public static char levelPickerOrigin;
    public static int gridSize;
    public static ArrayList<String> downloadUrls;
    /**
     * Picked once when the class loads, so it stays the same for the life of the process.
     */
    public static int randomColor = ColorUtil.randomUpTo(255);
    public static int selectedLevel = 0;
    public static int lastLevel = 1450;
    public static String themeName = "";
    public static String levelName = "";
    public static boolean premium = false;
    public static int difficulty = 2;
    public static int streak = 0;
    public static int coins = 0;
    public static int retries = 0;
    public static int noteIndex = 0;
    /**
     * The HTTPS and HTTP variants share the same theme and sound paths. The assetServer system
     * property, when set, replaces the base of all four (e.g. http://127.0.0.1:8000).
     */
    public static String themeBaseUrlSecure = System.getProperty("assetServer", "https://wordgame-assets.example/wp-content/uploads/WordSearch") + "/Theme";
    public static String soundBaseUrlSecure = System.getProperty("assetServer", "https://wordgame-assets.example/wp-content/uploads/WordSearch") + "/Sounds";
    public static String themeBaseUrl = System.getProperty("assetServer", "http://wordgame-assets.example/wp-content/uploads/WordSearch") + "/Theme";
    public static String soundBaseUrl = System.getProperty("assetServer", "http://wordgame-assets.example/wp-content/uploads/WordSearch") + "/Sounds";
    /**
     * Parallel to themeTitles: the title at index i names the image at index i, so both arrays
     * must be reordered and extended together. Both hold 50 entries. The number in a resource name
     * is not its index: index 0 is _46_quiet_thought and index 45 is _3_breeze.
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
     * Must stay the same length and order as themeImages.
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

    public static boolean returnedFromGame = false;

    /**
     * Builds the whole category table on every call and returns one entry. Type is 1-based over 35
     * entries: type 1 gives animal_words.xml and type 35 gives work_words.xml. Type 0 or below
     * falls back to the first entry. Type 36 or more throws IndexOutOfBoundsException.
     * Integer.MIN_VALUE also throws, because type - 1 overflows to Integer.MAX_VALUE.
     */
    public static WordCategory getCategory(int type) {
        ArrayList<WordCategory> list = new ArrayList<WordCategory>();

        ArrayList<String> lst = new ArrayList<String>();

        lst.add("Into the Wild");
        lst.add("Fauna");
        lst.add("Wildness Walk");
        lst.add("Walk in the Wild");
        lst.add("WildLife");
        // Entry order fixes the type numbers, so inserting or removing a category shifts every
        // later type.
        list.add(new WordCategory("animal_words.xml", lst));

        // Each category gets its own new list instance, so no two categories share a title list.
        lst = new ArrayList<String>();
        lst.add("Marine");
        lst.add("Waterworld");
        lst.add("Immersed");
        lst.add("Undersea");
        list.add(new WordCategory("aquatic_words.xml", lst));


        lst = new ArrayList<String>();
        lst.add("ArtHouse");
        lst.add("Work of Art");
        lst.add("Artistic");
        list.add(new WordCategory("art_words.xml", lst));

        lst = new ArrayList<String>();
        lst.add("Raise a Toast");
        lst.add("Say Cheers");
        lst.add("Bottoms Up");
        lst.add("Dizzy Daisy");
        list.add(new WordCategory("beverage_words.xml", lst));

        lst = new ArrayList<String>();
        lst.add("Tailored");
        lst.add("Getting Ready");
        list.add(new WordCategory("cloth_words.xml", lst));

        lst = new ArrayList<String>();
        lst.add("Culture");
        lst.add("Way of Life");
        list.add(new WordCategory("culture_words.xml", lst));

        lst = new ArrayList<String>();
        lst.add("Thesaurus");
        lst.add("Glossary");
        lst.add("Dictionary");
        lst.add("Encyclopedia");
        list.add(new WordCategory("dictionary_words.xml", lst));

        lst = new ArrayList<String>();
        lst.add("Alchemy");
        lst.add("Chemistry");
        lst.add("From The Lab");
        list.add(new WordCategory("elements_words.xml", lst));

        lst = new ArrayList<String>();
        lst.add("Showtime");
        lst.add("Carnival");
        lst.add("Amusement");
        list.add(new WordCategory("entertainment_words.xml", lst));

        lst = new ArrayList<String>();
        lst.add("Festivity");
        lst.add("Celebration");
        lst.add("Celebrating Life");
        list.add(new WordCategory("festival_words.xml", lst));

        lst = new ArrayList<String>();
        lst.add("Money Matters");
        lst.add("Finance");
        list.add(new WordCategory("finance_words.xml", lst));

        lst = new ArrayList<String>();
        lst.add("Bon Appétite");
        lst.add("Gourmet");
        lst.add("Delicious");
        lst.add("Feeling Hungry");
        list.add(new WordCategory("food_words.xml", lst));

        lst = new ArrayList<String>();
        lst.add("Fruity Flavours");
        lst.add("Fruit Basket");
        lst.add("Orchards");
        list.add(new WordCategory("fruit_words.xml", lst));

        lst = new ArrayList<String>();
        lst.add("Dot Com");
        lst.add("Online");
        lst.add("World Wide Web");
        list.add(new WordCategory("internet_words.xml", lst));

        lst = new ArrayList<String>();
        lst.add("Globe Trotter");
        lst.add("Plan a Trip");
        list.add(new WordCategory("journey_words.xml", lst));

        lst = new ArrayList<String>();
        lst.add("My Sweet Home");
        lst.add("Life's Like This");
        list.add(new WordCategory("life_words.xml", lst));

        lst = new ArrayList<String>();
        lst.add("Save Lives");
        lst.add("Doctor's Apprentice");
        lst.add("Doctor's Visit");
        list.add(new WordCategory("medical_words.xml", lst));

        lst = new ArrayList<String>();
        lst.add("Rhythm Divine");
        lst.add("Lyrical Ballad");
        list.add(new WordCategory("music_words.xml", lst));

        lst = new ArrayList<String>();
        lst.add("Nature Walk");
        lst.add("Surroundings");
        lst.add("Valley of Green");
        list.add(new WordCategory("nature_words.xml", lst));

        lst = new ArrayList<String>();
        lst.add("Nine to Five");
        list.add(new WordCategory("occupation_words.xml", lst));

        lst = new ArrayList<String>();
        lst.add("Around the World");
        lst.add("Atlas");
        list.add(new WordCategory("places_words.xml", lst));

        lst = new ArrayList<String>();
        lst.add("Kingdom Plantae");
        list.add(new WordCategory("plant_words.xml", lst));

        lst = new ArrayList<String>();
        lst.add("English Test");
        lst.add("Vocabulary");
        lst.add("Scholastic Test");
        list.add(new WordCategory("sat_words.xml", lst));

        lst = new ArrayList<String>();
        lst.add("Back to School");
        lst.add("Education");
        lst.add("Alma Mater");
        list.add(new WordCategory("school_words.xml", lst));

        lst = new ArrayList<String>();
        lst.add("Staying Fit");
        lst.add("Healthy Living");
        lst.add("Adrenaline Junkie");
        list.add(new WordCategory("sport_words.xml", lst));

        lst = new ArrayList<String>();
        lst.add("Into the Future");
        lst.add("Futurist");
        list.add(new WordCategory("technology_words.xml", lst));

        lst = new ArrayList<String>();
        // Same titles as the sat_words.xml entry; the two differ only by file.
        lst.add("English Test");
        lst.add("Vocabulary");
        lst.add("Scholastic Test");
        list.add(new WordCategory("toefl_words.xml", lst));

        lst = new ArrayList<String>();
        lst.add("Tinkering");
        list.add(new WordCategory("tool_words.xml", lst));

        lst = new ArrayList<String>();
        lst.add("Traffic");
        lst.add("CityLights");
        list.add(new WordCategory("traffic_words.xml", lst));

        lst = new ArrayList<String>();
        lst.add("Wanderlust");
        lst.add("Travelling");
        list.add(new WordCategory("travel_words.xml", lst));

        lst = new ArrayList<String>();
        lst.add("Wisdom of Trees");
        list.add(new WordCategory("tree_words.xml", lst));

        lst = new ArrayList<String>();
        lst.add("Grocery Shopping");
        lst.add("Eat Greens");
        list.add(new WordCategory("vegetable_words.xml", lst));

        lst = new ArrayList<String>();
        lst.add("Action Words");
        lst.add("Verbification");
        list.add(new WordCategory("verbs_words.xml", lst));

        lst = new ArrayList<String>();
        lst.add("Big Day");
        lst.add("Wedding");
        list.add(new WordCategory("wedding_words.xml", lst));

        lst = new ArrayList<String>();
        lst.add("Work from home");
        lst.add("Work from online");
        list.add(new WordCategory("work_words.xml", lst));

        // The negative check relies on type - 1 not overflowing, which holds for every type except
        // Integer.MIN_VALUE.
        if (type - 1 < 0) return list.get(0);
        else return list.get(type - 1);
    }
}
