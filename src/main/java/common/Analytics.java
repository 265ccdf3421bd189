/*
 * Each public method builds a Bundle of parameters and sends one named event through log, which
 * asks FirebaseAnalytics for the context's instance on every call. The offer actions share
 * logOffer, which adds only "offer_id".
 */
package common;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The app's analytics events, sent to Firebase Analytics.
 */
public final class Analytics {

    /**
     * Only static methods; no instances.
     */
    private Analytics() {
    }

    /**
     * Logged as the event "screen_view" with the name under "screen_name".
     */
    public static void trackScreen(Context context, String screenName) {
        Bundle params = new Bundle();
        params.putString("screen_name", screenName);
        log(context, "screen_view", params);
    }

    /**
     * position is one-based; label tells where the click came from ("List" or "Gallery").
     */
    public static void trackClick(Context context, String label, int position) {
        Bundle params = new Bundle();
        params.putString("label", label);
        params.putInt("position", position);
        log(context, "offer_click", params);
    }

    /**
     * The tab's index goes under "index" of the "list_tab" event.
     */
    public static void trackTab(Context context, int index) {
        Bundle params = new Bundle();
        params.putInt("index", index);
        log(context, "list_tab", params);
    }

    public static void logCreateAdClick(Context context) {
        // Sent with an empty Bundle, so the event carries no parameters.
        log(context, "create_ad_click", new Bundle());
    }

    public static void logCall(Context context, String offerId) {
        logOffer(context, "offer_call", offerId);
    }

    public static void logSms(Context context, String offerId) {
        logOffer(context, "offer_sms", offerId);
    }

    public static void logShare(Context context, String offerId) {
        logOffer(context, "offer_share", offerId);
    }

    public static void logVirtualTour(Context context, String offerId) {
        logOffer(context, "offer_virtual_tour", offerId);
    }

    public static void logBookmark(Context context, String offerId) {
        logOffer(context, "offer_bookmark", offerId);
    }

    public static void logBookmarkRemoved(Context context, String offerId) {
        logOffer(context, "offer_bookmark_removed", offerId);
    }

    private static void logOffer(Context context, String event, String offerId) {
        Bundle params = new Bundle();
        params.putString("offer_id", offerId);
        log(context, event, params);
    }

    /**
     * Every event of this class passes through here.
     */
    private static void log(Context context, String event, Bundle params) {
        FirebaseAnalytics.getInstance(context).logEvent(event, params);
    }
}
