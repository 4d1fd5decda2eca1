/*
 * Runs the launch path end to end in Robolectric and keeps a picture of the result. It starts
 * Splash with a launcher Intent, lets its delay pass, and opens the activity Splash started with
 * that Intent. It then draws the window's decor view into a bitmap and writes it as a PNG.
 */
package es.taltelor.tc.turegalo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

// Arranque: abre Splash como el lanzador, deja pasar su espera, dice qué pantalla se ve y guarda
// su imagen en target/. Se ejecuta con mvn -B test -Dtest=Start
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void arrancar() throws Exception {
        // Same action and category a launcher sends.
        Intent lanzador = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(Splash.class, lanzador).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Splash.TIEMPO_SPLASH));

        // The Intent Splash started after its delay; building PrimerMenu from it repeats the real
        // hand-off.
        Intent siguiente = shadowOf(splash).getNextStartedActivity();
        Activity pantalla = Robolectric.buildActivity(PrimerMenu.class, siguiente).setup().get();
        // Runs tasks still posted on the main looper before drawing.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Pantalla: " + pantalla.getClass().getSimpleName());

        View vista = pantalla.getWindow().getDecorView();
        // createBitmap throws IllegalArgumentException if the decor view has a width or height of
        // 0.
        Bitmap bmp = Bitmap.createBitmap(vista.getWidth(), vista.getHeight(), Bitmap.Config.ARGB_8888);
        vista.draw(new Canvas(bmp));
        // Relative to the working directory; FileOutputStream throws if target/ does not exist.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 is ignored.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Imagen: " + png.getAbsolutePath());
    }
}
