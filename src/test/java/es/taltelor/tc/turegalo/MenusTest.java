/*
 * Robolectric tests of the first two screens. One shows that Splash sets up the interstitial only
 * once and opens PrimerMenu after its delay. The other shows that PrimerMenu's button sends the
 * typed values to SegundoMenu.
 */
package es.taltelor.tc.turegalo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {

    @Test
    public void splashInicializaUnaVezYAbreElPrimerMenu() {
        // Clearing both statics makes this first Splash do the setup, whatever earlier tests left
        // behind.
        Common.inicializado = false;
        Common.interstitial = null;
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        InterstitialAd interstitial = Common.interstitial;
        assertNotNull(interstitial);
        // A second Splash must keep the same interstitial because of the static flag.
        Robolectric.buildActivity(Splash.class).setup();
        assertSame(interstitial, Common.interstitial);

        // Moving the main looper clock by the splash delay runs the posted switch to PrimerMenu.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Splash.TIEMPO_SPLASH));
        assertEquals(PrimerMenu.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void primerMenuPasaLosDatosAlSegundo() {
        PrimerMenu menu = Robolectric.buildActivity(PrimerMenu.class).setup().get();
        ((EditText) menu.findViewById(R.id.nombre)).setText("Ana");
        ((EditText) menu.findViewById(R.id.fecha)).setText("01/01/2000");
        // Clicking the radio button checks it, so genero must come out as 1.
        menu.findViewById(R.id.chica).performClick();
        menu.findViewById(R.id.siguiente).performClick();

        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(SegundoMenu.class.getName(), intent.getComponent().getClassName());
        assertEquals("Ana", intent.getStringExtra("nombre"));
        assertEquals("01/01/2000", intent.getStringExtra("fecha"));
        // The default of -1 makes a missing extra fail instead of passing as 0.
        assertEquals(1, intent.getIntExtra("genero", -1));
    }
}
