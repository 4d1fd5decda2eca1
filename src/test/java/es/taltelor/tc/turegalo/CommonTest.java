/*
 * Robolectric tests of Common's ad and analytics behaviour, driven through the app's activities.
 * The interstitial test walks one sequence of states: no ad, an ad still loading, an ad shown,
 * then a second request within the minute. The banner test checks where the banner ends up in
 * PrimerMenu's layout. The analytics test reads the hit that Tracker writes to the log.
 */
package es.taltelor.tc.turegalo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {

    @Test
    public void interstitialSeMuestraComoMucho1VezPorMinuto() {
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        Common common = new Common();
        Common.interstitial = null;
        // With no interstitial, the call must neither throw nor log a show.
        common.cargarInterstitialOp(splash);
        assertEquals(0, ShadowLog.getLogsForTag("InterstitialAd").size());

        common.inicializar(splash);
        InterstitialAd primero = Common.interstitial;
        // Zeroing the last-shown time puts the minute limit out of the way.
        Common.ultimoInterstitial = 0;
        // aún cargando: no se muestra y se conserva
        common.cargarInterstitialOp(splash);
        assertSame(primero, Common.interstitial);
        assertEquals(0, Common.ultimoInterstitial);

        // Running the posted task marks the ad loaded; the next call shows it, stores the time and
        // starts a new ad.
        shadowOf(Looper.getMainLooper()).idle();
        common.cargarInterstitialOp(splash);
        InterstitialAd siguiente = Common.interstitial;
        long mostrado = Common.ultimoInterstitial;
        assertTrue(mostrado > 0);
        assertNotSame(primero, siguiente);

        // The same minute: no show, no new ad and the stored time unchanged, so the log holds a
        // single "show".
        common.cargarInterstitialOp(splash);
        assertSame(siguiente, Common.interstitial);
        assertEquals(mostrado, Common.ultimoInterstitial);
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void bannerAbajoEnLaRaiz() {
        PrimerMenu menu = Robolectric.buildActivity(PrimerMenu.class).setup().get();
        ViewGroup contenido = menu.findViewById(android.R.id.content);
        assertSame(Common.adView, contenido.getChildAt(contenido.getChildCount() - 1));
        // Centred at the bottom of the FrameLayout, so its bottom edge equals the content root's
        // height.
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM,
                ((FrameLayout.LayoutParams) Common.adView.getLayoutParams()).gravity);
        assertEquals(contenido.getHeight(), Common.adView.getBottom());
    }

    @Test
    public void analyticsEnviaElEvento() {
        // Creating SegundoMenu is what prepares the tracker that eventoAnalytics uses.
        Robolectric.buildActivity(SegundoMenu.class, SegundoMenuTest.datos(0)).create();
        Common.eventoAnalytics("nivel1", "gana", 30);

        // Tracker logs the tracking id, a space, then the hit map; HashMap's toString prints each
        // field as key=value, so "&ec=nivel1" is searched for.
        String hit = ShadowLog.getLogsForTag("Tracker").get(0).msg;
        assertTrue(hit, hit.startsWith(Common.codigoGA));
        assertTrue(hit, hit.contains("&ec=nivel1") && hit.contains("&ea=gana") && hit.contains("&ev=30"));
    }
}
