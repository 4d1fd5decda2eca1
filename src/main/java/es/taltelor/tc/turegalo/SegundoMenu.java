/*
 * Shows a gift reveal. It reads nombre, fecha and genero from the launching intent, loops a
 * loading animation and flashes a shine. It then puts a random gift image, chosen by genero, into
 * regalo, plays the shine backwards and offers an interstitial. Each stage is a
 * CustomAnimationDrawableNew whose onAnimationFinish() starts the next stage; it fires on a timer
 * after the summed frame durations, and the shared cargando flag adds 5000 ms to that timer while
 * the loader runs. Buttons open Splash or PrimerMenu, save a JPEG capture of rl_imagen into an
 * app-named folder on external storage, or save and then share that file.
 */
package es.taltelor.tc.turegalo;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class SegundoMenu extends Activity {

    String nombre, fecha;
    int genero; // 0: chico, 1: chica
    AnimationDrawable mAnimation, mAnimationBrillo, mAnimationBrillo2;
    CustomAnimationDrawableNew mBrilloAnimation, mBrilloAnimation2, mLoadingAnimation;
    ImageView animImg;
    /**
     * Frame counts used to look up the drawables cargando1..cargando10 and brillo1..brillo8 by
     * name.
     */
    int FRAMES_LOAD = 10, FRAMES_BRILLO = 8;
    /**
     * Highest gift index in each group; randInt includes both ends, so these give chico0..chico3,
     * mixto0..mixto40 and chica0..chica9.
     */
    int ARTICULOS_CHICO = 3, ARTICULOS_MIXTO = 40, ARTICULOS_CHICA = 9;
    /**
     * True from the moment Starter starts the loader until its 5000 ms stop; getTotalDuration_2
     * adds 5000 ms to any stage started while it is true.
     */
    boolean cargando = false;

    private String APP_NAME,RUTA_FOTOS;
    Context context;
    Common common;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // hide title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,	WindowManager.LayoutParams.FLAG_FULLSCREEN); // pantalla completa
        setContentView(R.layout.segundo_menu);

        context=getApplicationContext();
        APP_NAME = context.getString(context.getApplicationInfo().labelRes);
        // Save folder made of the external storage root plus the app label; guardar() writes
        // there, and the share button builds its file URI from the same path.
        RUTA_FOTOS = Environment.getExternalStorageDirectory().getPath() + "/" + APP_NAME;

        common = new Common();
        // Creates the static tracker that Common.eventoAnalytics sends through.
        Common.analytics(this);

        // carga datos del menú

        Intent intent=getIntent();
        nombre = intent.getStringExtra("nombre");
        fecha = intent.getStringExtra("fecha");
        // If the extra is missing, genero keeps its field value 0 and takes the chico branch; any
        // other value takes the chica branch.
        genero = intent.getIntExtra("genero", genero);

        //
        // anima carga
        //
        mAnimation = new AnimationDrawable();
        // 10 frames of 100 ms each, so one pass of the loader lasts 1000 ms.
        for(int j = 1; j<=FRAMES_LOAD; j++) {
            mAnimation.addFrame(ContextCompat.getDrawable(this, getResources().getIdentifier("cargando"+j, "drawable", getPackageName())), 100);
        }

        mAnimation.setOneShot(false);
        // Fires 6000 ms after Starter starts it (1000 ms of frames plus 5000 ms because cargando
        // is true at that point), about 1000 ms after the loop was stopped; it reveals the first
        // shine and starts it.
        mLoadingAnimation = new CustomAnimationDrawableNew(mAnimation) {
            @Override
            void onAnimationFinish() {
                findViewById(R.id.animBrilloImg).setVisibility(View.VISIBLE);
                mBrilloAnimation.start();
            }
        };

        // animación fondo cargando
        animImg = (ImageView) findViewById(R.id.animLoading);
        animImg.setBackgroundDrawable(mLoadingAnimation);
        // post() runs Starter on the UI thread once animImg is attached to the window, not during
        // onCreate itself.
        animImg.post(new Starter());

        //
        // anima brillo 1
        //
        mAnimationBrillo = new AnimationDrawable();
        for(int j = 1; j<=FRAMES_BRILLO; j++) {
            mAnimationBrillo.addFrame(ContextCompat.getDrawable(this, getResources().getIdentifier("brillo"+j, "drawable", getPackageName())), 50);
        }
        mAnimationBrillo.setOneShot(true);
        mBrilloAnimation = new CustomAnimationDrawableNew(mAnimationBrillo) {
            @Override
            void onAnimationFinish() {
                // se cargan elementos a mostrar en el regalo
                final int ID_GENERO = genero;
                final ImageView regalo = (ImageView) findViewById(R.id.regalo);

                // ahora metemos el regalo a la cajita
                Handler handler = new Handler();
                // Runs 500 ms after the 400 ms first shine (8 frames of 50 ms) ends; it fills
                // regalo, hides the loader and the first shine, and starts the reversed shine.
                handler.postDelayed(new Runnable(){

                    @Override
                    public void run(){
                        // metemos articulo
                        if (ID_GENERO == 0) {
                            // planteamos chico
                            int aux = randInt(0, 1);
                            // randInt(0, 1) gives 0 or 1 with equal chance: 0 picks a chico image
                            // and 1 a mixto image. For example, aux 1 followed by randInt(0, 40)
                            // returning 17 loads drawable mixto17.
                            if(aux == 0) // artículo de chico
                                regalo.setImageDrawable(ContextCompat.getDrawable(SegundoMenu.this, getResources().getIdentifier("chico" + randInt(0, ARTICULOS_CHICO), "drawable", getPackageName())));
                            else
                                regalo.setImageDrawable(ContextCompat.getDrawable(SegundoMenu.this, getResources().getIdentifier("mixto" + randInt(0, ARTICULOS_MIXTO), "drawable", getPackageName())));
                        } else {
                            // planteamos chica
                            int aux = randInt(0, 1);
                            // Same 50/50 split as the chico branch, but the gender group here is
                            // chica0..chica9.
                            if(aux == 0) // artículo de chica
                                regalo.setImageDrawable(ContextCompat.getDrawable(SegundoMenu.this, getResources().getIdentifier("chica" + randInt(0, ARTICULOS_CHICA), "drawable", getPackageName())));
                            else
                                regalo.setImageDrawable(ContextCompat.getDrawable(SegundoMenu.this, getResources().getIdentifier("mixto" + randInt(0, ARTICULOS_MIXTO), "drawable", getPackageName())));
                        }

                        findViewById(R.id.animLoading).setVisibility(View.GONE);
                        findViewById(R.id.animBrilloImg).setVisibility(View.GONE);
                        findViewById(R.id.animBrilloImg2).setVisibility(View.VISIBLE);
                        mBrilloAnimation2.start();

                    }
                }, 500);
            }
        };
        findViewById(R.id.animBrilloImg).setBackgroundDrawable(mBrilloAnimation);

        //
        // anima brillo 2
        //
        mAnimationBrillo2 = new AnimationDrawable();
        // Adds brillo8 down to brillo1, so the second shine is the first one played backwards and
        // also lasts 400 ms.
        for(int j = FRAMES_BRILLO; j>=1; j--) {
            mAnimationBrillo2.addFrame(ContextCompat.getDrawable(this, getResources().getIdentifier("brillo"+j, "drawable", getPackageName())), 50);
        }
        mAnimationBrillo2.setOneShot(true);
        mBrilloAnimation2 = new CustomAnimationDrawableNew(mAnimationBrillo2) {
            @Override
            void onAnimationFinish() {
                findViewById(R.id.animBrilloImg2).setVisibility(View.GONE);
                // Shows an ad only if Common's static interstitial is loaded and 60000 ms have
                // passed since the last one was shown.
                common.cargarInterstitialOp(SegundoMenu.this);
            }
        };
        findViewById(R.id.animBrilloImg2).setBackgroundDrawable(mBrilloAnimation2);


        // texto del regalo con fuente personalizada
        FontFitTextView texto = (FontFitTextView) findViewById(R.id.texto);

        // The font is read from the APK's assets folder each time onCreate runs.
        Typeface tf = Typeface.createFromAsset(getAssets(), "Amatic-Bold.ttf");

        // Built from two string resources around nombre; if the nombre extra is missing, Java
        // concatenation inserts the text null.
        String titulo = getResources().getString(R.string.regalo) +" "+ nombre + " " + getResources().getString(R.string.is) + ": ";

        texto.setText(titulo);
        texto.setTypeface(tf, Typeface.BOLD);


        // botones home, volver, guardar y compartir

            // home
        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Home opens a new Splash and finishes this screen, so it leaves the back stack.
                Intent intent=new Intent(SegundoMenu.this, Splash.class);
                startActivity(intent);
                finish();
            }
        });

        // volver
        findViewById(R.id.returno).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back opens a new PrimerMenu rather than returning to an earlier one, and
                // finishes this screen.
                Intent intent=new Intent(SegundoMenu.this, PrimerMenu.class);
                startActivity(intent);
                finish();
            }
        });

        // guardar

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getBitmapFromView draws synchronously inside guardar(), so the bar is hidden
                // exactly while rl_imagen is captured; this keeps it out of the image only where
                // it is drawn as part of rl_imagen.
                findViewById(R.id.barra_tareas).setVisibility(View.INVISIBLE);
                guardar();
                findViewById(R.id.barra_tareas).setVisibility(View.VISIBLE);
            }
        });

        // compartir

        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                findViewById(R.id.barra_tareas).setVisibility(View.INVISIBLE);
                // guardar() returns an empty string when saving failed; then there is nothing to share.
                String file2Share=guardar();
                findViewById(R.id.barra_tareas).setVisibility(View.VISIBLE);
                if(file2Share.isEmpty())
                    return;

                // Points at the file guardar() has just written, in the same RUTA_FOTOS folder.
                Uri imagen = Uri.parse("file://" + RUTA_FOTOS + "/" + file2Share);

                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("image/jpeg");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT,APP_NAME);
                // The shared text carries a Play Store link built from this app's package name.
                sendIntent.putExtra(Intent.EXTRA_TEXT,"Compartido con la app "+APP_NAME+". Descárgala en: https://play.google.com/store/apps/details?id="+getPackageName());
                sendIntent.putExtra(Intent.EXTRA_STREAM, imagen);
                sendIntent.putExtra("archivo",file2Share);

                // Request code 0; the receiving app is whichever one handles ACTION_SEND for
                // image/jpeg.
                startActivityForResult(sendIntent, 0);

            }

        });

    }

    /**
     * Captures rl_imagen, writes it as yyyyMMddHHmmss.jpg in RUTA_FOTOS, registers it in the
     * gallery and returns the file name; a save at 14:05:09, for example, gives a name ending in
     * 140509.jpg. Any exception along the way is logged, error_sd is shown and an empty string is
     * returned.
     */
    public String guardar() {

        String result="";

        boolean required=true;

        try {

            RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl_imagen);

            SimpleDateFormat formato = new SimpleDateFormat("yyyyMMddHHmmss");
            String datetime = formato.format(new Date());

            result=datetime+".jpg";

            File carpeta=new File(RUTA_FOTOS); // OBTIENE CARPETA

            // mkdir creates only the last path segment; if the folder cannot be made, opening the
            // file throws and guardar returns an empty string.
            if(!carpeta.exists()) {
                carpeta.mkdir();
            }

            // Throws IllegalArgumentException if rl_imagen has not been laid out yet, because
            // createBitmap needs a width and height above 0.
            Bitmap bmp= getBitmapFromView(rl);

            // Write errors are thrown from this call, so the catch below shows error_sd instead.
            guardarBitmapEnAlmacenamiento(bmp, result);

            // registra la imagen en la galería
            addImageToGallery(RUTA_FOTOS+"/"+result,this);

            if(required)
                Toast.makeText(SegundoMenu.this, R.string.ok_sd, Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            e.printStackTrace();
            // The empty result tells callers that no file exists to use.
            result="";

            Toast.makeText(SegundoMenu.this, R.string.error_sd, Toast.LENGTH_SHORT).show();
        }

        return result;
    }

    /**
     * Inserts a MediaStore row whose DATA column points at the existing file, with the current
     * time as DATE_TAKEN and a JPEG MIME type, so gallery apps list the image without it being
     * copied.
     */
    public static void addImageToGallery(final String filePath, final Context context) {

        ContentValues values = new ContentValues();

        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.DATA, filePath);

        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Writes bmp to RUTA_FOTOS/filename; a false result from compress() becomes an IOException
     * once the stream is closed.
     */
    public void guardarBitmapEnAlmacenamiento(Bitmap bmp, String filename) throws IOException {

        // Write errors reach guardar(), which logs them and shows error_sd.
        String path = RUTA_FOTOS;
        File file = new File(path, filename);
        OutputStream out = new FileOutputStream(file);
        // Compressed as JPEG at quality 100, as the .jpg name and the image/jpeg gallery entry say.
        boolean escrito = bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // Closed before escrito is checked, so the file handle is released on that path whether or
        // not compression succeeded.
        out.close();
        if(!escrito)
            throw new IOException("No se pudo escribir " + filename);
    }

    //create a bitmap from the view
    public static Bitmap getBitmapFromView(View view) {
        // The bitmap matches the view's current size in pixels; an ARGB_8888 capture of a
        // 1080x1920 view takes 1080*1920*4 = 8294400 bytes.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable =view.getBackground();
        // The background is painted first, with a red fill used when the view has none; view.draw
        // then paints the view and its children over it.
        if (bgDrawable!=null) {
            bgDrawable.draw(canvas);
        }   else{
            canvas.drawColor(Color.RED);
        }
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Returns a value in [min, max] with both ends included; for example, randInt(0, 3) calls
     * nextInt(4) and adds 0, giving 0 to 3. A new Random is created on each call.
     */
    public static int randInt(int min, int max) {

        Random rand = new Random();

        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        int randomNum = rand.nextInt((max - min) + 1) + min;

        return randomNum;
    }

    // para la animación de la loader
    public abstract class CustomAnimationDrawableNew extends AnimationDrawable {

        /**
         * Handler for the finish callback; a new one is created on every start().
         */
        Handler mAnimationHandler;

        /**
         * Copies each frame of aniDrawable, with its duration and in the same order, into this
         * drawable.
         */
        public CustomAnimationDrawableNew(AnimationDrawable aniDrawable) {
            /* Add each frame to our animation drawable */
            for (int i=0;i<aniDrawable.getNumberOfFrames();i++){
                this.addFrame(aniDrawable.getFrame(i),aniDrawable.getDuration(i));
            }
        }

        @Override
        public void start() {
            super.start();
            /*
             * Call super.start() to call the base class start animation method. Then add a
             * handler to call onAnimationFinish() when the total duration for the animation
             * has passed
             */
            mAnimationHandler = new Handler();
            // The callback is timed by summed frame durations, not by real playback, so it fires
            // even for a looping or stopped animation, but not once the screen is finishing.
            mAnimationHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if(!isFinishing())
                        onAnimationFinish();
                }
            }, this.getTotalDuration_2());

        }

        /**
         * Gets the total duration of all frames.
         *
         * @return The total duration.
         */
        public int getTotalDuration_2() {

            // Sums the frame durations: the loader gives 10*100 = 1000 ms, or 6000 ms with the
            // 5000 ms extra when cargando is true, and each shine gives 8*50 = 400 ms.
            int iDuration = 0;

            for (int i = 0; i < this.getNumberOfFrames(); i++) {
                iDuration += this.getDuration(i);
            }

            // cargando is read when start() runs, so the extra 5000 ms applies only to stages
            // started while the loader is running.
            if(cargando)
                iDuration += 5000;

            return iDuration;
        }

        /**
         * Called when the animation finishes.
         */
        abstract void onAnimationFinish();

    }

    /**
     * Started through animImg.post. It keeps the first shine invisible and sets cargando before
     * starting the loader, so the loader's finish timer is 6000 ms; after 5000 ms it stops the
     * loop and clears cargando.
     */
    class Starter implements Runnable {

        @Override
        public void run() {
            findViewById(R.id.animBrilloImg).setVisibility(View.INVISIBLE);
            mLoadingAnimation.setOneShot(false);
            cargando = true;
            mLoadingAnimation.start();

            Handler handler = new Handler();
            handler.postDelayed(new Runnable(){

                @Override
                public void run(){
                    // Stopping the frames does not cancel the finish timer posted by start(),
                    // which still fires at 6000 ms.
                    mLoadingAnimation.stop();
                    cargando = false;
                }
            }, 5000); // 5 segundos
        }
    }

}
