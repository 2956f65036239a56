/*
 * Connects to Google Play Billing for one shop screen, loads prices for five in-app products into
 * that screen, and applies purchases to the game settings and the stored coin balance. Every
 * request goes through executeServiceRequest. It runs the request at once when the shared
 * connected flag is set, and otherwise starts a new connection that runs it after a successful
 * setup. Each successful setup also refreshes product details, and the constructor's first
 * connection restores the free-version state from purchases already owned. New purchases arrive in
 * onPurchasesUpdated, where the free version is acknowledged and coin packs are consumed and
 * credited.
 */
package com.ralvadex.wordsearch.wordgame;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.ralvadex.wordsearch.wordgame.activites.ShopActivity;
import com.ralvadex.wordsearch.wordgame.storage.GameConfig;
import com.ralvadex.wordsearch.wordgame.storage.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class BillingManager implements PurchasesUpdatedListener {
    /**
     * These product ids are shared by SkuIds, the purchase handlers and the price lookup. They are
     * static but not final, so changing one here changes every comparison below.
     */
    public static String freeVersionSku = "free_version";
    public static String coins1000Sku="coins_1000";
    public static String coins2500Sku="coins_2500";
    public static String coins5000Sku="coins_5000";
    public static String coins10000Sku="coins_10000";
    public static class SkuIds {
        /**
         * Builds a new list on each call with the five product ids in a fixed order, so a caller
         * can change its copy without affecting others.
         */
        public static List<String> getAllSkus() {
            List<String> skuIds = new ArrayList<>();
            skuIds.add(freeVersionSku);
            skuIds.add(coins1000Sku);
            skuIds.add(coins2500Sku);
            skuIds.add(coins5000Sku);
            skuIds.add(coins10000Sku);

            return skuIds;
        }
    }



    /**
     * Holds the response code of the latest connection setup, stored whether or not the setup
     * succeeded.
     */
    int lastResponseCode;
    /**
     * Filled by querySkuDetailsAsync. Each successful connection setup appends another batch, so
     * the list can hold the same product more than once.
     */
    public List<SkuDetails> skuDetailsList = new ArrayList<>();
    BillingClient billingClient;
    PreferenceStore prefs;

    /**
     * Set to true only by a successful setup and to false by a service disconnect.
     * executeServiceRequest reads it to decide whether to run a request now or reconnect first.
     */
    boolean connected=false;
    ShopActivity shopActivity;

    /**
     * The activity must be a ShopActivity: the cast fails otherwise, and all later screen updates
     * go through it. The listener is set before build so that purchase results reach
     * onPurchasesUpdated.
     */
    public BillingManager(Activity activity) {
        shopActivity = (ShopActivity)activity;
         BillingClient.Builder builder = BillingClient.newBuilder(activity);
        builder.enablePendingPurchases();
        builder.setListener(this);
        billingClient = builder.build();

        // Connection setup is asynchronous, so queryPurchases runs only after a successful setup,
        // and the price query follows it in startServiceConnection.
        startServiceConnection(new Runnable() {
            @Override
            public void run() {
                queryPurchases();
            }
        });
         prefs = new PreferenceStore("pref_name", "pref_key");

    }
    /**
     * Consumes a coin-pack purchase so that the same product can be bought again. The listener is
     * empty, so the outcome is never checked, and the crediting in onPurchasesUpdated does not
     * wait for it.
     */
    private void consumeAsync(ConsumeParams purchaseToken) {
        // Generating Consume Response listener
        final ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
            }
        };

        // Creating a runnable from the request to use it inside our connection retry policy below
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                // Consume the purchase async
                Log.e("Billing","consumeAsync");

                billingClient.consumeAsync(purchaseToken, listener);
            }
        });
    }
    /**
     * Runs the request on the current thread when connected. Otherwise it starts a fresh
     * connection and passes the request to it, so the request runs only if that setup succeeds and
     * is dropped if it fails.
     */
    private void executeServiceRequest(Runnable runnable) {
        Log.e("Billing","consumeAsync  executeServiceRequest");
        if (connected) {
            Log.e("Billing","consumeAsync  executeServiceRequest  If");
            runnable.run();
        } else {
            // If billing service was disconnected, we try to reconnect 1 time.
            Log.e("Billing","consumeAsync  executeServiceRequest else");


            startServiceConnection(runnable);
        }
    }
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase > purchases) {

        Log.e("Billing","onPurchasesUpdated");
        // In the billing library's codes, 0 is OK, 1 is user cancelled and 7 is item already
        // owned. Code 0 with a null list skips every named branch and reaches the final error log.
        if (billingResult.getResponseCode()== 0 && purchases != null) {
            // Handle successful purchase
            Log.e("Billing","onPurchasesUpdated    IF");
            for (Purchase purchase : purchases) {
                Log.e("Billing", "onPurchasesUpdated  For  " + purchase.toString());
                // State 1 is PURCHASED, so pending purchases and purchases in other states are
                // skipped and nothing is granted before payment completes.
                if (purchase.getPurchaseState() != 1) {
                    continue;
                }
                // Only the first product id of each purchase is compared, so each purchase matches
                // at most one product branch.
                if(purchase.getSkus().get(0).equals(freeVersionSku)) {
                    // Unlocks the free version on the shop screen, hides the free reward layout
                    // and sets GameConfig.coins to 1. A purchase that is already acknowledged is
                    // not sent for acknowledgement again.
                    shopActivity.markPurchased();
                    shopActivity.freeRewardLayout.setVisibility(View.GONE);
                    GameConfig.coins=1;
                    if(!purchase.isAcknowledged())
                    acknowledgePurchase(purchase.getPurchaseToken(), purchase.getDeveloperPayload());
                }
                if(purchase.getSkus().get(0).equals(coins1000Sku)){


                    // Consumption is requested before the credit check, so the purchase is
                    // consumed even when no coins are added below.
                    ConsumeParams.Builder builder= ConsumeParams.newBuilder();
                    builder.setPurchaseToken(purchase.getPurchaseToken());
                    consumeAsync(builder.build());
                    // GameConfig.gridSize works as a one-time guard. The first coin purchase made
                    // while gridSize is 0 sets it to 1, stores the pack size in GameConfig.streak
                    // and adds the coins. Any further pack bought while gridSize stays 1 is
                    // consumed without credit. For example, a stored balance of 300 with gridSize
                    // 0 becomes 1300 after buying coins_1000.
                    if(GameConfig.gridSize==0){

                        Log.e("Billing","1000");
                        GameConfig.gridSize=1;
                        GameConfig.streak=1000;
                        prefs.setCoins(shopActivity,prefs.getCoins(shopActivity)+1000);
                    }
                }
                // The 2500, 5000 and 10000 packs repeat the same consume-then-guarded-credit steps
                // with their own amounts; for example, 300 becomes 2800 for this pack.
                if(purchase.getSkus().get(0).equals(coins2500Sku)){
                    ConsumeParams.Builder builder= ConsumeParams.newBuilder();
                    builder.setPurchaseToken(purchase.getPurchaseToken());
                    consumeAsync(builder.build());
                    if(GameConfig.gridSize==0){
                        Log.e("Billing","2500");
                        GameConfig.gridSize=1;
                        GameConfig.streak=2500;
                        prefs.setCoins(shopActivity,prefs.getCoins(shopActivity)+2500);
                    }
                }
                if(purchase.getSkus().get(0).equals(coins5000Sku)){
                    ConsumeParams.Builder builder= ConsumeParams.newBuilder();
                    builder.setPurchaseToken(purchase.getPurchaseToken());
                    consumeAsync(builder.build());
                    if(GameConfig.gridSize==0){
                        Log.e("Billing","5000");
                        GameConfig.gridSize=1;
                        GameConfig.streak=5000;
                        prefs.setCoins(shopActivity,prefs.getCoins(shopActivity)+5000);
                    }
                }
                if(purchase.getSkus().get(0).equals(coins10000Sku)){
                    ConsumeParams.Builder builder= ConsumeParams.newBuilder();
                    builder.setPurchaseToken(purchase.getPurchaseToken());
                    consumeAsync(builder.build());
                    if(GameConfig.gridSize==0){
                        Log.e("Billing","10000");
                        GameConfig.gridSize=1;
                        GameConfig.streak=10000;
                        prefs.setCoins(shopActivity,prefs.getCoins(shopActivity)+10000);
                    }
                }
            }
        } else if (billingResult.getResponseCode()== 1) {
            // User canceled the purchase
            Log.e("BillingManager", "onPurchasesUpdated: Purchage Canceled"+billingResult.getResponseCode());
        } else if (billingResult.getResponseCode()== 7) {
            // Item is already owned
            if(purchases!=null) {
                // An already-owned result only logs, and only for the free version. The state for
                // owned items is restored by queryPurchases instead.
                for (Purchase purchase : purchases) {
                    if(purchase.getSkus().get(0).equals(freeVersionSku)){
                        Log.e("BillingManager", "onPurchasesUpdated: Item Already bought");
                    }


                }
            }
        } else {
            // Handle errors
            Log.e("BillingManager", "onPurchasesUpdated: error"+billingResult.getResponseCode());
        }
    }

    /**
     * Acknowledges a non-consumable purchase through the reconnecting request path. Only the token
     * is placed in the parameters, and the response is ignored.
     */
    public void acknowledgePurchase(String purchaseToken, String result) {

        final AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

            }
        };
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                AcknowledgePurchaseParams.Builder builder = AcknowledgePurchaseParams.newBuilder();
                builder.setPurchaseToken(purchaseToken);


                AcknowledgePurchaseParams acknowledgePurchaseParams = builder.build();
                        // acknowledge purchase

                        billingClient.acknowledgePurchase(acknowledgePurchaseParams,listener);

                 Log.e("Billing","AcknowledgePurchase");

            }
        });


    }


    /**
     * Calls the client directly rather than through executeServiceRequest, so it needs an
     * established connection. The SkuDetails normally comes from skuDetailsList, and the result is
     * delivered to onPurchasesUpdated.
     */
    public void launchPurchaseFlow(SkuDetails skuDetails) {


         BillingFlowParams purchaseParams =
                BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .build();

        Log.e("Billing","initiatePurchageFlow");
        billingClient.launchBillingFlow(shopActivity, purchaseParams);
    }

    /**
     * Reads owned in-app purchases synchronously and re-applies the free-version unlock for those
     * that are purchased. Unlike onPurchasesUpdated, it neither sets GameConfig.coins nor
     * acknowledges anything.
     */
    public  void queryPurchases() {
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases("inapp");
                // A null result or a null list ends the query with no change to the screen.
                if(purchasesResult== null){
                    return;
                }
                List<Purchase> items = purchasesResult.getPurchasesList();
                if(items==null) {
                    return;
                }

               if(!items.isEmpty()) {
                        for (Purchase pc : items) {
                            if (pc.getSkus().get(0).equals(freeVersionSku)) {
                                if (pc.getPurchaseState()==1) {
                                    shopActivity.markPurchased();
                                    shopActivity.freeRewardLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                }

            }
        });
    }



    /**
     * Fetches product details for the given type and ids, appends them to skuDetailsList, and
     * shows each known product's localized price in the matching shop text view.
     */
    public void querySkuDetailsAsync(final String itemType, final List<String> skuList) {
            executeServiceRequest(new Runnable() {
                @Override
                public void run() {
                    // Once the billing service is connected, query the details of the packages the user can buy

                    SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
                    builder.setSkusList(skuList);
                    builder.setType(itemType);
                    SkuDetailsParams
                            skuDetailsParams =
                            builder.build();



                    // This query is asynchronous, we need to assign a listener to it before using the billing client.
                    billingClient.querySkuDetailsAsync(skuDetailsParams, new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                            try {
                                // A null list makes addAll throw; the catch below absorbs the
                                // exception and the prices stay unchanged.
                                skuDetailsList.addAll(list);
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getSku().equals(freeVersionSku)) {
                                        shopActivity.adPriceText.setText(list.get(i).getPrice());
                                    }
                                    if (list.get(i).getSku().equals(coins1000Sku)) {
                                        shopActivity.coin1000Text.setText(list.get(i).getPrice());
                                        Log.e("Billing","querySkuDetailsAsync");
                                    }
                                    if (list.get(i).getSku().equals(coins2500Sku)) {
                                        shopActivity.coin2500Text.setText(list.get(i).getPrice());

                                    }
                                    if (list.get(i).getSku().equals(coins5000Sku)) {
                                        shopActivity.coin5000Text.setText(list.get(i).getPrice());

                                    }
                                    if (list.get(i).getSku().equals(coins10000Sku)) {
                                        shopActivity.coin10000Text.setText(list.get(i).getPrice());

                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }

                    });
                }

            });
           // This is logged as soon as the request is handed off, before any details arrive.
           Log.d("BillingManager", "querySkuDetailsAsync: getting data ");



    }

    /**
     * The purpose of this method is we need to connect billing client on start and get the list of
     * SkuDetails that is we need to call both of these queries at the same time.
     *
     * @param runnable is callback when service connection is successfully created
     */
    public void startServiceConnection(final Runnable runnable) {
        // Each call registers a new state listener. The runnable runs before the price query, and
        // both run only when setup reports OK.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // The response code of the setup is stored in lastResponseCode


                // If everything goes as expected then,
                // RESULT_OK = 0, response represents the status that request was executed successfully ( get products list).
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    connected = true;

                    // Check the runnable for null and if it is not null then run it
                    if (runnable != null) {

                        runnable.run();
                    }


                    // Every successful setup, including reconnections started by
                    // executeServiceRequest, requests details for all five products again.
                    querySkuDetailsAsync("inapp", SkuIds.getAllSkus());


                    Log.d("BillingManager", "onBillingSetupFinished: connected");
                }
                lastResponseCode = billingResult.getResponseCode();
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Clearing the flag makes the next request reconnect first instead of calling a
                // disconnected client.
                connected = false;
                Log.d("BillingManager", "onBillingServiceDisconnected: " + "Connection Failed");
            }
        });
    }

}
