/*
 * First form of the app: it shows full screen with a banner, and on "siguiente" it hands the typed
 * name and date and the chosen gender to SegundoMenu as Intent extras. It then closes itself.
 */
package es.taltelor.tc.turegalo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;

public class PrimerMenu extends Activity {

    Common common;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; Android rejects window features requested after content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // hide title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // pantalla completa
        setContentView(R.layout.primer_menu);

        common = new Common();
        // MenusTest and CommonTest build this activity and check the banner Common places in the
        // content root.
        common.cargarBannerOp(this);

        // pasa nombre, fecha y género al segundo menú
        findViewById(R.id.siguiente).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PrimerMenu.this, SegundoMenu.class);
                // Fields are read at click time as typed; an empty field is sent as an empty
                // string, with no check.
                intent.putExtra("nombre", ((EditText) findViewById(R.id.nombre)).getText().toString());
                intent.putExtra("fecha", ((EditText) findViewById(R.id.fecha)).getText().toString());
                // Any state other than "chica" checked, including no choice at all, sends 0.
                intent.putExtra("genero", ((RadioButton) findViewById(R.id.chica)).isChecked() ? 1 : 0); // 0: chico, 1: chica
                startActivity(intent);
                // Closing here means returning from SegundoMenu needs a fresh PrimerMenu, which is
                // what SegundoMenuTest expects.
                finish();
            }
        });
    }
}
