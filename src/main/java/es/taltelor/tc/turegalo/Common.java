/*
 * Sets up Google Analytics tracking and AdMob ads, keeping the tracker, banner, interstitial and
 * last-show time in static fields that every Common instance shares. analytics() must run before
 * eventoAnalytics(), which uses the tracker it creates. inicializar() creates an interstitial and
 * starts loading it. cargarInterstitialOp() shows that ad only once it is loaded and at least
 * 60000 ms have passed since the previous show, then calls inicializar() again so the next ad
 * starts loading. cargarBannerOp() lays a smart banner over the bottom centre of an activity's
 * content frame.
 */
package es.taltelor.tc.turegalo;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class Common {

    // GOOGLE ANALYTICS
    public static GoogleAnalytics analytics;
    public static Tracker tracker;
    static String codigoGA = "UA-XXXXXXXX-X";

    /**
     * Replaces the static tracker each time it runs. setLocalDispatchPeriod(1800) sends queued
     * hits every 1800 seconds, and exception, advertising-id and activity tracking are switched on
     * for the new tracker.
     */
    public static void analytics(Activity context) {
        analytics = GoogleAnalytics.getInstance(context);
        analytics.setLocalDispatchPeriod(1800);
        tracker = analytics.newTracker(codigoGA);
        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(true);
    }

    /**
     * Sends one event hit with category lvl, action win and value pts; it dereferences tracker, so
     * calling it before analytics() throws NullPointerException.
     */
    public static void eventoAnalytics(String lvl, String win, long pts) {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(lvl)
                .setAction(win)
                .setValue(pts)
                .build());
    }

    // ADMOB
    LinearLayout bannerWrapper;

    boolean interston = false;

    boolean ismenu=false;

    public static boolean inicializado = false;
    public static Activity activity;
    public static Activity contextoThread;

    public static FrameLayout root;
    String bannerAdmob ="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    String interstitialAdmob="ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
    public static AdView adView;
    public static InterstitialAd interstitial;

    /**
     * Each call swaps in a new interstitial, so nothing can be shown until this one finishes
     * loading, which cargarInterstitialOp() checks through isLoaded().
     */
    public void inicializar(Activity padre) {
        interstitial = new InterstitialAd(padre);
        interstitial.setAdUnitId(interstitialAdmob);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitial.loadAd(adRequest);
    }

    /**
     * Time in ms of the last interstitial shown; because it is static, the 60000 ms gap (1000*60)
     * holds across all Common instances.
     */
    static long ultimoInterstitial=0;
    public static final int TIEMPO_ENTRE_INTERSTITIALS=1000*60;

    public void cargarAppDay(Activity padre) {}

    // carga un banner en la parte inferior del padre
    public void cargarBannerOp(Activity padre) {
        root = (FrameLayout) padre.findViewById(android.R.id.content);
        adView = new AdView(padre);
        adView.setAdUnitId(bannerAdmob);
        adView.setAdSize(AdSize.SMART_BANNER);
        // WRAP_CONTENT with CENTER_HORIZONTAL|BOTTOM gravity places the banner on top of the
        // activity's own layout, along the bottom edge of android.R.id.content.
        adView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
        root = (FrameLayout) padre.findViewById(android.R.id.content);
        root.addView(adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
    }

    // muestra el interstitial si ha pasado el tiempo mínimo desde el último y carga el siguiente
    public void cargarInterstitialOp(Activity padre) {
        // Only a loaded interstitial is shown; ultimoInterstitial starts at 0, so the first loaded
        // call passes; later calls within 60000 ms of the last show do nothing.
        if(interstitial != null && interstitial.isLoaded() && (System.currentTimeMillis()-ultimoInterstitial)>=TIEMPO_ENTRE_INTERSTITIALS) {
            interstitial.show();
            ultimoInterstitial=System.currentTimeMillis();
            inicializar(padre);
        }
    }

    public void cargarMoraApps(Activity padre) {}
}
