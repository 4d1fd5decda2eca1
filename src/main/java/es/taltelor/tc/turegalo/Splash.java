/*
 * Full-screen start screen: it prepares Common's ads once per process, then after a fixed delay
 * opens PrimerMenu and closes itself.
 */
package es.taltelor.tc.turegalo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

public class Splash extends Activity {

    /**
     * Delay in milliseconds; tests advance the main looper by exactly this much to fire the
     * switch.
     */
    static final int TIEMPO_SPLASH = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // hide title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // pantalla completa
        setContentView(R.layout.splash);

        // el interstitial se inicializa una sola vez por proceso
        if (!Common.inicializado) {
            new Common().inicializar(this);
            // Static flag: later Splash instances, such as one started from SegundoMenu's home
            // button, skip the setup.
            Common.inicializado = true;
        }

        // A no-argument Handler posts to the looper of the creating thread, here the main one, so
        // the Runnable runs on the UI thread.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent(Splash.this, PrimerMenu.class);
                startActivity(intent);
                finish();
            }
        }, TIEMPO_SPLASH);
    }
}
