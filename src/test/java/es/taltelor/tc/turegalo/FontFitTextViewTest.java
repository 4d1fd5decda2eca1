/*
 * Checks FontFitTextView as inflated from segundo_menu: a short text keeps the layout size, while
 * a long one is shrunk until it measures within the width minus padding. Native graphics mode
 * gives real text widths to measure.
 */
package es.taltelor.tc.turegalo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FontFitTextViewTest {

    @Test
    public void reduceElTextoLargoHastaQueCabe() {
        FontFitTextView texto = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.segundo_menu, null).findViewById(R.id.texto);
        float tamanoLayout = texto.getTextSize();

        texto.setText("Ana");
        // Going from width 0 to 300 px fires onSizeChanged and the first fit; "Ana" is expected to
        // fit unchanged.
        texto.layout(0, 0, 300, 100);
        assertEquals(tamanoLayout, texto.getTextSize(), 0);

        String largo = "El regalo de Ana Maria de los Angeles es: ";
        // The text change refits at the current 300 px width.
        texto.setText(largo);
        assertTrue(texto.getTextSize() < tamanoLayout);
        // Same width the view computes: 300 minus left and right padding.
        int disponible = 300 - texto.getPaddingLeft() - texto.getPaddingRight();
        assertTrue(texto.getPaint().measureText(largo) <= disponible);
    }
}
