/*
 * Robolectric tests of SegundoMenu, opened with the extras PrimerMenu would send. They cover the
 * gift revealed for each gender, saving the image to the gallery, sharing it, and the home and
 * back buttons. Before each test Splash runs once so the interstitial exists as it would in the
 * app. The helpers build the Intent, open the activity, find the expected photo folder and advance
 * the main looper clock.
 */
package es.taltelor.tc.turegalo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SegundoMenuTest {

    /**
     * The same three extras PrimerMenu puts: nombre, fecha and genero.
     */
    static Intent datos(int genero) {
        return new Intent().putExtra("nombre", "Ana").putExtra("fecha", "01/01/2000").putExtra("genero", genero);
    }

    static SegundoMenu abrir(int genero) {
        return Robolectric.buildActivity(SegundoMenu.class, datos(genero)).setup().get();
    }

    static File carpetaFotos(SegundoMenu menu) {
        // Expected folder for saved images: one named after the app in external storage.
        return new File(Environment.getExternalStorageDirectory(), menu.getString(R.string.app_name));
    }

    static void esperar(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Before
    public void arrancar() {
        // como en la app, Splash inicializa el interstitial
        Robolectric.buildActivity(Splash.class).setup();
    }

    @Test
    public void revelaUnRegaloDelGeneroYOfreceElInterstitial() {
        // Per gender, its own items: chico0–3 or chica0–9; both also accept mixto0 to mixto40.
        String[] propios = {"chico[0-3]", "chica[0-9]"};
        for (int genero = 0; genero <= 1; genero++) {
            // Ten openings per gender so more than one reveal is checked.
            for (int i = 0; i < 10; i++) {
                // Zeroed each round so the minute limit never blocks the interstitial.
                Common.ultimoInterstitial = 0;
                InterstitialAd anterior = Common.interstitial;
                SegundoMenu menu = abrir(genero);
                TextView texto = menu.findViewById(R.id.texto);
                assertEquals(menu.getString(R.string.regalo) + " Ana " + menu.getString(R.string.is) + ": ",
                        texto.getText().toString());
                // Eight seconds lets the reveal finish, after which the loading and glow views
                // must be gone.
                esperar(8000);
                ImageView regalo = menu.findViewById(R.id.regalo);
                String articulo = menu.getResources().getResourceEntryName(
                        shadowOf(regalo.getDrawable()).getCreatedFromResId());
                assertTrue(articulo, articulo.matches(propios[genero] + "|mixto([0-9]|[1-3][0-9]|40)"));
                assertEquals(View.GONE, menu.findViewById(R.id.animLoading).getVisibility());
                assertEquals(View.GONE, menu.findViewById(R.id.animBrilloImg).getVisibility());
                assertEquals(View.GONE, menu.findViewById(R.id.animBrilloImg2).getVisibility());
                // A new interstitial means the previous one was shown.
                assertNotSame(anterior, Common.interstitial);
            }
        }
    }

    @Test
    public void guardaLaImagenEnLaGaleria() throws Exception {
        SegundoMenu menu = abrir(1);
        menu.findViewById(R.id.save).performClick();

        File carpeta = carpetaFotos(menu);
        String[] archivos = carpeta.list();
        assertEquals(1, archivos.length);
        // Exactly fourteen digits then ".jpg".
        assertTrue(archivos[0].matches("[0-9]{14}\\.jpg"));
        File imagen = new File(carpeta, archivos[0]);
        byte[] jpg = Files.readAllBytes(imagen.toPath());
        // The saved JPEG is as wide as the rl_imagen view it was drawn from.
        assertEquals(menu.findViewById(R.id.rl_imagen).getWidth(), BitmapFactory.decodeByteArray(jpg, 0, jpg.length).getWidth());
        ShadowContentResolver.InsertStatement fila = shadowOf(menu.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, fila.getUri());
        ContentValues valores = fila.getContentValues();
        assertEquals(imagen.getPath(), valores.getAsString(MediaStore.MediaColumns.DATA));
        assertEquals("image/jpeg", valores.getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertEquals(menu.getString(R.string.ok_sd), ShadowToast.getTextOfLatestToast());

        // sin medir la vista no hay imagen que guardar
        Robolectric.buildActivity(SegundoMenu.class, datos(1)).create().get().guardar();
        assertEquals(menu.getString(R.string.error_sd), ShadowToast.getTextOfLatestToast());

        // la carpeta de fotos ocupada por un archivo: no se puede escribir
        for (File archivo : carpeta.listFiles()) archivo.delete();
        carpeta.delete();
        assertTrue(carpeta.createNewFile());
        menu.findViewById(R.id.save).performClick();
        assertEquals(menu.getString(R.string.error_sd), ShadowToast.getTextOfLatestToast());
        // The failed save must not add a second MediaStore row.
        assertEquals(1, shadowOf(menu.getContentResolver()).getInsertStatements().size());
    }

    @Test
    public void compartePorIntent() {
        SegundoMenu menu = abrir(0);
        menu.findViewById(R.id.share).performClick();

        Intent enviar = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, enviar.getAction());
        assertEquals("image/jpeg", enviar.getType());
        assertEquals(menu.getString(R.string.app_name), enviar.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(enviar.getStringExtra(Intent.EXTRA_TEXT).contains(menu.getPackageName()));
        // The Intent names the written file in the "archivo" extra; it must exist in the photo
        // folder.
        File imagen = new File(carpetaFotos(menu), enviar.getStringExtra("archivo"));
        assertTrue(imagen.exists());
        assertEquals(Uri.parse("file://" + imagen.getPath()), enviar.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void inicioYVolver() {
        SegundoMenu menu = abrir(0);
        menu.findViewById(R.id.home).performClick();
        assertEquals(Splash.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertTrue(menu.isFinishing());

        menu = abrir(0);
        menu.findViewById(R.id.returno).performClick();
        assertEquals(PrimerMenu.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertTrue(menu.isFinishing());
    }
}
