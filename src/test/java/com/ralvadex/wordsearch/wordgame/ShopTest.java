/*
 * Robolectric tests that drive the coin shop, the home screen and the game screen through their
 * views, and check the stored coin balance, the toasts, the buy count and whether ads show. setUp
 * runs before each test and resets the static state that outlives activities, then stores a
 * balance of 345 that every assertion starts from. Billing answers come from a Recorder client.
 * connect swaps a Recorder into the shop's manager, makes the manager reconnect, and answers setup
 * and pricing. deliver then feeds purchase results straight into onPurchasesUpdated. One test
 * instead shadows the library's builder so the shop's own start builds the Recorder. Toast text is
 * read only after calling onWindowFocusChanged(true).
 */
package com.ralvadex.wordsearch.wordgame;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import com.android.billingclient.api.*;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.ralvadex.wordsearch.wordgame.activites.ShopActivity;
import com.ralvadex.wordsearch.wordgame.activites.gameplay.GameActivity;
import com.ralvadex.wordsearch.wordgame.activites.mainmenu.MainActivity;
import com.ralvadex.wordsearch.wordgame.storage.GameConfig;
import com.ralvadex.wordsearch.wordgame.storage.PreferenceStore;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop on the served billing library. Without Play's service the real client answers
 * "unavailable"; details and purchases come from the test's calls into the code's listeners, or from a
 * test client that owns only what the test hands it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    /**
     * Buttons in the same order as SKUS[1..4], so the purchase test pairs PACKS[i] with SKUS[i +
     * 1].
     */
    private static final int[] PACKS = {R.id.buy_9, R.id.buy_99, R.id.buy_199, R.id.buy_349};
    /**
     * SKUS[0] is the remove-ads product. answer prices SKUS[i] as "$i.99", so free_version shows
     * $0.99 and coins_10000 shows $4.99. The coin amount is parsed from index 6 on, so
     * "coins_2500" yields 2500.
     */
    private static final String[] SKUS = {"free_version", "coins_1000", "coins_2500", "coins_5000", "coins_10000"};
    /**
     * Reads and writes the same balance the home, shop and game screens display, as the first
     * test's "345" on all three shows.
     */
    private final PreferenceStore store = new PreferenceStore("coin_name", "coin_key");
    private Application app;

    @Before
    public void setUp() {
        // With frames paused, layout and animation run only as idle() moves the looper clock, so a
        // screen's animations cannot stall setup.
        ShadowChoreographer.setPaused(true);
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("PREFERENCE", 0).edit().putBoolean("isFirstRun", false).commit();
        // The debouncing listener switches this static flag off after a click and back on in a
        // later post. Forcing it on keeps a click left over from another test from swallowing the
        // first tap.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // These statics survive from test to test, so any value a previous test set would leak
        // into this one.
        ShopActivity.adsRemoved = false;
        GameConfig.gridSize = 1;
        GameConfig.streak = GameConfig.coins = GameConfig.pendingFreeCoinsToast = 0;
        // Starting balance that every coin assertion counts from, e.g. 345 + 150 = 495 in the
        // video test.
        store.setCoins(app, 345);
        // Today's daily reward already taken: the home screen's first day would reset the balance.
        store.setChallengeDate(app, new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date()));
    }

    @After
    public void tearDown() {
        // Restores the debounce flag after a test that ended with a click still pending.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    private static void idle(long ms) {
        // Moves the paused main-looper clock forward by ms and runs every task that falls due in
        // that span.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A click past the shop's 2 s click lock (and past a pending layout, which holds back plain posts). */
    private static void tap(Activity a, int id) {
        // 2100 ms clears a 2000 ms click lock, so back-to-back taps in a loop each count.
        idle(2100);
        a.findViewById(id).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String toast() {
        // The shop shows a custom toast layout, so its text is read from customToastText. Returns
        // null when no toast has been shown in this test.
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.customToastText)).getText().toString();
    }

    private ShopActivity shop() {
        // setup() takes the activity through create, start, resume and visible, so onCreate's
        // billing connection has already started.
        return Robolectric.buildActivity(ShopActivity.class).setup().get();
    }

    private static BillingManager billing(ShopActivity s) {
        // The manager is a private field, read by reflection so its listener and state can be
        // driven directly.
        return ReflectionHelpers.getField(s, "billingManager");
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    private static Purchase purchase(String sku, int jsonState) throws Exception {
        // Builds the purchase from JSON. Its token is "token-" plus the SKU, so the Recorder's
        // consumed and acknowledged lists can be matched per product. jsonState 0 is read by the
        // library as purchased and 4 as pending.
        return new Purchase("{\"productId\":\"" + sku + "\",\"purchaseToken\":\"token-" + sku
                + "\",\"purchaseState\":" + jsonState + ",\"acknowledged\":false}", "signature");
    }

    private static void deliver(ShopActivity s, int code, Purchase p) {
        // Hands a single purchase to the manager as the library would after a flow, with the
        // response code given.
        billing(s).onPurchasesUpdated(result(code), Collections.singletonList(p));
    }

    /** BillingManager reconnects (its own path), then the test answers: setup OK and each product priced. */
    private Recorder connect(ShopActivity s) throws Exception {
        // Order matters: the Recorder must be installed before queryPurchases, so the manager's
        // reconnect reaches Recorder.startConnection and its setup listener is captured for
        // answer.
        Recorder client = new Recorder();
        billing(s).billingClient = client;
        billing(s).queryPurchases();
        answer(client);
        return client;
    }

    /**
     * Answers both steps of a connection. The SKU details can only be answered if the manager
     * called querySkuDetailsAsync while handling the setup callback. If it did not, client.details
     * is still null here.
     */
    private static void answer(Recorder client) throws Exception {
        // Response code 0 is BillingResponseCode.OK.
        client.setup.onBillingSetupFinished(result(0));
        List<SkuDetails> details = new ArrayList<>();
        for (int i = 0; i < SKUS.length; i++)
            details.add(new SkuDetails("{\"productId\":\"" + SKUS[i] + "\",\"type\":\"inapp\",\"price\":\"$" + i + ".99\"}"));
        client.details.onSkuDetailsResponse(result(0), details);
    }

    @Test
    public void coinBalanceIsTheOneHomeAndARoundShow() {
        // The balance of 345 stored in setUp must appear on home, on a shop opened from home's
        // intent, and on a round. Both btn_shop and btn_coin must start ShopActivity.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("345", text(home, R.id.txt_coin));
        tap(home, R.id.btn_shop);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), open.getComponent().getClassName());
        // Builds the shop from the exact intent home started, so extras on that intent reach it.
        assertEquals("345", text(Robolectric.buildActivity(ShopActivity.class, open).setup().get(), R.id.text_hintcount));
        tap(home, R.id.btn_coin);
        assertEquals(ShopActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        assertEquals("345", text(game(), R.id.text_hintcount));
    }

    /**
     * Builds a 5x5 LEVEL round. It sets the statics and the stored category the game screen reads,
     * then passes rows, columns and category as extras.
     */
    private GameActivity game() {
        GameConfig.level = 1;
        GameConfig.gameMode = "LEVEL";
        new PreferenceStore("pref_game_cat", "pref_game_cat_key").setGameCategory(app, "LEVEL");
        // Music on with no level music saved starts an unprepared player: Robolectric throws.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("enableMusic", false).commit();
        Intent intent = new Intent(app, GameActivity.class).putExtra("GameActivity.ROW", 5)
                .putExtra("GameActivity.COL", 5).putExtra("GameActivity.CAT", "LEVEL");
        return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
    }

    @Test
    public void withBillingUnavailableTheShopStaysUsableAndGrantsNothing() {
        ShopActivity s = shop();
        // With no Play service in Robolectric, the real client reports BILLING_UNAVAILABLE and the
        // manager stays disconnected.
        assertFalse(billing(s).connected);
        assertEquals(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, billing(s).lastResponseCode);
        // Each pack tap must leave the balance at 345, show no toast, start no activity and keep
        // the shop open.
        for (int pack : PACKS) tap(s, pack);
        assertEquals(345, store.getCoins(app));
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(s).getNextStartedActivity());
        assertFalse(s.isFinishing());

        // A null active network makes the remove-ads button report no internet, and the buy count
        // must stay 0.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(s, R.id.iv_btn_free);
        assertEquals(app.getString(R.string.noInternet), ShadowToast.getTextOfLatestToast());
        assertEquals(0, s.getBuyCount());
    }

    @Test
    public void deliveredProductDetailsPriceEachButtonAndATapLaunchesItsFlow() throws Exception {
        ShopActivity s = shop();
        Recorder client = connect(s);
        assertTrue(billing(s).connected);
        // Each label shows its product's price from answer: tvadprice gets free_version at $0.99,
        // and coin1000..coin10000 get $1.99..$4.99.
        assertEquals("$0.99", text(s, R.id.tvadprice));
        int[] labels = {R.id.coin1000, R.id.coin2500, R.id.coin5000, R.id.coin10000};
        for (int i = 0; i < labels.length; i++) assertEquals("$" + (i + 1) + ".99", text(s, labels[i]));
        tap(s, R.id.buy_349);
        // One tap must launch exactly one flow. The Recorder only counts launches, so nothing is
        // bought until deliver is called.
        assertEquals(1, client.flows);
    }

    @Test
    public void aPurchasedCoinPackIsConsumedAndCreditedOnceWithItsToast() throws Exception {
        ShopActivity s = shop();
        Recorder client = connect(s);
        int coins = 345;
        for (int i = 0; i < PACKS.length; i++) {
            String sku = SKUS[i + 1];
            int amount = Integer.parseInt(sku.substring(6));
            tap(s, PACKS[i]);
            // The same purchase is delivered twice. The balance must rise only once, e.g. 345 →
            // 1345 → 3845 → 8845 → 18845 across the four packs.
            deliver(s, 0, purchase(sku, 0));
            deliver(s, 0, purchase(sku, 0));
            coins += amount;
            assertTrue(client.consumed.contains("token-" + sku));
            assertEquals(sku, coins, store.getCoins(app));
            s.onWindowFocusChanged(true);
            assertEquals("Awesome!\n You get " + amount + " coins", toast());
            assertEquals("" + coins, text(s, R.id.text_hintcount));
        }
    }

    @Test
    public void aPurchasedRemoveAdsIsAcknowledgedStoredHidesItsOfferAndStopsAdsElsewhere() throws Exception {
        ShopActivity s = shop();
        Recorder client = connect(s);
        // Before buying, both the shop's remove-ads offer and a round's banner are visible.
        assertEquals(View.VISIBLE, s.findViewById(R.id.iv_btn_free).getVisibility());
        assertEquals(View.VISIBLE, game().findViewById(R.id.adView).getVisibility());
        tap(s, R.id.iv_btn_free);
        assertEquals(1, client.flows);
        deliver(s, 0, purchase("free_version", 0));
        // Remove-ads must be acknowledged, not consumed: exactly one acknowledged token and a buy
        // count of 1.
        assertEquals(Collections.singletonList("token-free_version"), client.acknowledged);
        assertEquals(1, s.getBuyCount());
        assertEquals(View.GONE, s.findViewById(R.id.iv_btn_free).getVisibility());
        s.onWindowFocusChanged(true);
        assertEquals("Awesome!\n no more Ads", toast());

        // A later start restores it from the stored purchase.
        ShopActivity.adsRemoved = false;
        assertEquals(View.GONE, shop().findViewById(R.id.iv_btn_free).getVisibility());
        assertEquals(View.GONE, game().findViewById(R.id.adView).getVisibility());
    }

    /** The shop's own start connects its client (the test's, built by the library's builder) and restores. */
    @Test
    @Config(shadows = TestClientBuilder.class, instrumentedPackages = "com.android.billingclient.api.BillingClient$Builder")
    public void aRestoredRemoveAdsPurchaseIsAppliedAtStart() throws Exception {
        // Must be set before shop(), because the shadowed builder returns this field from build().
        // owned makes queryPurchases report one purchased remove-ads.
        TestClientBuilder.client = new Recorder();
        TestClientBuilder.client.owned = new Purchase.PurchasesResult(result(0),
                Collections.singletonList(purchase("free_version", 0)));
        ShopActivity s = shop();
        // Setup finishing is what triggers the restore, so the assertions below depend on this
        // answer.
        answer(TestClientBuilder.client);
        assertEquals(1, s.getBuyCount());
        assertEquals(View.GONE, s.findViewById(R.id.iv_btn_free).getVisibility());
        assertEquals(View.GONE, game().findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void aPendingCancelledOrFailedPurchaseGrantsNothing() throws Exception {
        ShopActivity s = shop();
        Recorder client = connect(s);
        // Remove-ads owned but pending (state 4) at query time must not be restored.
        client.owned = new Purchase.PurchasesResult(result(0), Collections.singletonList(purchase("free_version", 4)));
        billing(s).queryPurchases();
        tap(s, R.id.buy_9);
        // Pending deliveries of either product grant nothing.
        deliver(s, 0, purchase("coins_1000", 4));
        deliver(s, 0, purchase("free_version", 4));
        // Codes 1, 6 and 7 are USER_CANCELED, ERROR and ITEM_ALREADY_OWNED. Even with a purchased
        // state, none may credit coins or remove ads.
        for (int code : new int[]{1, 6, 7}) {
            deliver(s, code, purchase("coins_1000", 0));
            deliver(s, code, purchase("free_version", 0));
        }
        assertEquals(345, store.getCoins(app));
        assertEquals(0, s.getBuyCount());
        assertEquals(View.VISIBLE, s.findViewById(R.id.iv_btn_free).getVisibility());
        s.onWindowFocusChanged(true);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void freeCoinsShowALoadedVideoAndCreditItsReward() {
        ShopActivity s = shop();
        // With no loaded video, the tap only toasts and leaves the balance at 345.
        tap(s, R.id.freeCoins);
        assertEquals("No video available right now. Please try again later.", toast());
        assertEquals(345, store.getCoins(app));

        boolean[] shown = {false};
        // The proxy stands in for the rewarded ad. isLoaded answers true, a call to show is
        // recorded, and every other method returns null.
        ReflectionHelpers.setField(s, "freeCoinsVideoAd", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{RewardedVideoAd.class}, (proxy, m, args) -> {
                    shown[0] |= m.getName().equals("show");
                    return m.getName().equals("isLoaded") ? Boolean.TRUE : null;
                }));
        tap(s, R.id.freeCoins);
        assertTrue(shown[0]);
        // getAmount answers 150, and getType (any other call) answers "coins".
        s.onRewarded((RewardItem) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{RewardItem.class},
                (proxy, m, args) -> m.getName().equals("getAmount") ? 150 : "coins"));
        s.onRewardedVideoAdClosed();
        // Closing twice must still credit once: 345 + 150 = 495.
        s.onRewardedVideoAdClosed();
        assertEquals(495, store.getCoins(app));
        s.onWindowFocusChanged(true);
        assertEquals("Awesome!\n You get 150 Free coins", toast());
        assertEquals("495", text(s, R.id.text_hintcount));
    }

    @Test
    public void closeBackIconAndSystemBackLeaveTheShop() {
        ShopActivity s = shop();
        // The close icon, the back icon and the system back each finish a fresh shop.
        tap(s, R.id.close);
        assertTrue(s.isFinishing());
        s = shop();
        tap(s, R.id.back);
        assertTrue(s.isFinishing());
        s = shop();
        s.onBackPressed();
        assertTrue(s.isFinishing());
    }

    /**
     * Shadow of the billing library's builder, so build() returns the test's Recorder. The test
     * that uses it instruments the Builder class so the shadow applies.
     */
    @Implements(BillingClient.Builder.class)
    public static class TestClientBuilder {
        static Recorder client;

        @Implementation
        protected BillingClient build() { return client; }
    }

    /**
     * Keeps the listeners BillingManager hands the client, for the test to answer; owns nothing unless
     * the test sets it, and records the tokens consumed and acknowledged.
     */
    static class Recorder extends BillingClient {
        BillingClientStateListener setup;
        SkuDetailsResponseListener details;
        Purchase.PurchasesResult owned;
        List<String> consumed = new ArrayList<>(), acknowledged = new ArrayList<>();
        int flows;

        @Override public void startConnection(BillingClientStateListener l) { setup = l; }
        @Override public void querySkuDetailsAsync(SkuDetailsParams p, SkuDetailsResponseListener l) { details = l; }
        /**
         * Counts launches and returns null. No purchase UI runs, so results only come from
         * deliver.
         */
        @Override public BillingResult launchBillingFlow(Activity a, BillingFlowParams p) {
            flows++;
            return null;
        }
        /**
         * null unless a test sets owned, and the manager receives it as returned.
         */
        @Override public Purchase.PurchasesResult queryPurchases(String type) { return owned; }
        @Override public void consumeAsync(ConsumeParams p, ConsumeResponseListener l) { consumed.add(p.getPurchaseToken()); }
        @Override public void acknowledgePurchase(AcknowledgePurchaseParams p, AcknowledgePurchaseResponseListener l) {
            acknowledged.add(p.getPurchaseToken());
        }
        @Override public boolean isReady() { return false; }
        @Override public int getConnectionState() { return 0; }
        @Override public BillingResult isFeatureSupported(String feature) { return null; }
        @Override public void endConnection() { }
        @Override public void launchPriceChangeConfirmationFlow(Activity a, PriceChangeFlowParams p, PriceChangeConfirmationListener l) { }
        @Override public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener l) { }
        @Override public void queryPurchasesAsync(String type, PurchasesResponseListener l) { }
    }
}
