/*
 * Shrinks the view's text until it fits its width, never growing it past the size the layout gave.
 * The constructor records that starting size once. A width change or a text change re-runs the fit
 * from that starting size, so a shorter text can grow back to it. Nothing is fitted until the view
 * has a width.
 */
package es.taltelor.tc.turegalo;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

// TextView que reduce el tamaño de su texto, desde el que da el layout, hasta que cabe en su ancho
public class FontFitTextView extends TextView {

    /**
     * Text size in pixels read once in the constructor, after the layout attributes are applied;
     * every fit starts from it.
     */
    float tamanoMaximo;

    public FontFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tamanoMaximo = getTextSize();
    }

    /**
     * Starts from tamanoMaximo and steps down 1 px until the text fits or the size reaches 1 px.
     * With ancho 300 and 10 px padding on each side, the text must measure at most 280 px.
     */
    void ajustarTexto(String texto, int ancho) {
        // Before layout the width is 0, so calls made then do nothing.
        if (ancho <= 0)
            return;
        int disponible = ancho - getPaddingLeft() - getPaddingRight();
        // Measures on a copy so the view's own paint is untouched while sizes are tried.
        Paint paint = new Paint(getPaint());
        float tamano = tamanoMaximo;
        paint.setTextSize(tamano);
        while (tamano > 1 && paint.measureText(texto) > disponible) {
            tamano -= 1;
            paint.setTextSize(tamano);
        }
        // Pixels, because tamanoMaximo is in pixels; the one-argument setTextSize would read it as
        // sp and scale it again.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, tamano);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the width affects the fit, so a height-only change skips the work.
        if (w != oldw)
            ajustarTexto(getText().toString(), w);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Uses the current width; if the view has not been measured yet, ajustarTexto returns at
        // once.
        ajustarTexto(text.toString(), getWidth());
    }
}
