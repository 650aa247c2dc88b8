/*
 * Shows two photos of the same view at different treatment stages side by side. From the
 * "tipoPhoto" code and the "position" section name, it picks two URLs from SplashActivity's
 * parallel code and URL lists for the start, progress and final stages, always with the earlier
 * stage first. Glide loads them into zoomable PhotoViews. Tapping either image toggles both header
 * bars together. The share button renders the screen to a PNG in the cache and sends it through a
 * FileProvider content URI. The extras "tipoPhoto", "position" and "hope" must be present, and the
 * counterpart codes must exist in SplashActivity's lists.
 */
package com.rallerel.jim.clinica;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class ComparePhotoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compare_photo);




        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // Pixels per dp: 420 dpi gives 2.625 and 120 dpi gives 0.75.
        double factorConvertion = displayMetrics.densityDpi / 160.0;
        // Screen size in dp. For example, 1920 px at 420 dpi gives 731.4 dp, and the header height
        // becomes 731.4*110/574 = 140, which is assigned as a pixel layout height.
        final double heightReal = height/factorConvertion;
        final double widthReal = width/factorConvertion;


        final LinearLayout titleCompare = (LinearLayout)findViewById(R.id.titleCompare);
        final LinearLayout titleCompare2 = (LinearLayout)findViewById(R.id.buttonsPhoto2);

        LinearLayout lineBottom = (LinearLayout)findViewById(R.id.linearBottomCompare);
        ViewGroup.LayoutParams paramsLineBottom = lineBottom.getLayoutParams();
        paramsLineBottom.height = (int)(heightReal*(110./574.));
        lineBottom.setLayoutParams(paramsLineBottom);

        ViewGroup.LayoutParams paramsTitleCompare = titleCompare.getLayoutParams();
        paramsTitleCompare.height = (int)(heightReal*(110./574.));
        titleCompare.setLayoutParams(paramsTitleCompare);


        final String dataReceive = getIntent().getExtras().getString("tipoPhoto");
        final String dataReceivePosition = getIntent().getExtras().getString("position");
        final String hope = getIntent().getExtras().getString("hope");


        final TextView textView = (TextView)findViewById(R.id.titlePhotoOneCompare);

        // The one-argument setTextSize uses sp; with 731.4 dp this is 731.4*21/574 = 26.7,
        // truncated to 26 sp.
        textView.setTextSize((int) (heightReal*(21./574.)));
        final String positionn;

        // Maps the section name to a stage letter: start sections give "i" and progress sections
        // give "a". Any other name, including the final ones, falls through to "f".
        if (dataReceivePosition.equals("Radiografías Iniciales") || dataReceivePosition.equals("Fotos Iniciales") ){
            positionn = "i";
            textView.setText(hope);
        }else if (dataReceivePosition.equals("Radiografías de Avance") || dataReceivePosition.equals("Fotos de Avance") ){
            positionn = "a";
            textView.setText(hope);
        }else{
            positionn = "f";
            textView.setText(hope);
        }

        // Ends with exactly two URLs whenever every lookup succeeds, the earlier stage first; each
        // branch below fills it in that order.
        final ArrayList<String> urlCompare = new ArrayList<>();
        int positione;


        // The first two characters of the code give the photo type and stage
        if(dataReceive.substring(0,2).equals("fi") || dataReceive.substring(0,2).equals("ri")){
            // indexOf gives the position in the code list, and the URL list at the same index
            // holds that photo's address, so the two lists must stay aligned.
            positione = SplashActivity.fotosInicioCodigo.indexOf(dataReceive);
            urlCompare.add(SplashActivity.fotosInicio.get(positione));
            String addd_code = dataReceive.substring(2);
            // A start photo is compared with the progress photo only from a progress section; from
            // any other section it is compared with the final photo.
            if (positionn.equals("a")){
                String aA = dataReceive.substring(0,1)+"a"+addd_code;
                positione = SplashActivity.fotosAvanceCodigo.indexOf(aA);
                urlCompare.add(SplashActivity.fotosAvance.get(positione));
            }else{
                String ff = dataReceive.substring(0,1)+"f"+addd_code;

                positione = SplashActivity.fotosFinalCodigo.indexOf(ff);
                urlCompare.add(SplashActivity.fotosFinal.get(positione));
            }
        }else if (dataReceive.substring(0,2).equals("fa") || dataReceive.substring(0,2).equals("ra")){

            urlCompare.clear();
            String addd_code = dataReceive.substring(2);
            // A progress photo is compared with the start photo from a start section; otherwise it
            // is compared with the final photo.
            if (positionn.equals("i")){


                String ia = dataReceive.substring(0,1)+"i"+addd_code;
                positione = SplashActivity.fotosInicioCodigo.indexOf(ia);
                urlCompare.add(SplashActivity.fotosInicio.get(positione));

                positione = SplashActivity.fotosAvanceCodigo.indexOf(dataReceive);
                urlCompare.add(SplashActivity.fotosAvance.get(positione));

            }else{
                positione = SplashActivity.fotosAvanceCodigo.indexOf(dataReceive);
                urlCompare.add(SplashActivity.fotosAvance.get(positione));





                String ff = dataReceive.substring(0,1)+"f"+addd_code;

                positione = SplashActivity.fotosFinalCodigo.indexOf(ff);
                urlCompare.add(SplashActivity.fotosFinal.get(positione));

            }
        }else if (dataReceive.substring(0,2).equals("ff") || dataReceive.substring(0,2).equals("rf")){


            urlCompare.clear();
            String addd_code = dataReceive.substring(2);
            // A final photo is compared with the start photo from a start section; otherwise it is
            // compared with the progress photo.
            if (positionn.equals("i")){


                String ii = dataReceive.substring(0,1)+"i"+addd_code;
                positione = SplashActivity.fotosInicioCodigo.indexOf(ii);
                urlCompare.add(SplashActivity.fotosInicio.get(positione));

                positione = SplashActivity.fotosFinalCodigo.indexOf(dataReceive);
                urlCompare.add(SplashActivity.fotosFinal.get(positione));

            }else{

                String aa = dataReceive.substring(0,1)+"a"+addd_code;
                positione = SplashActivity.fotosAvanceCodigo.indexOf(aa);
                urlCompare.add(SplashActivity.fotosAvance.get(positione));



                positione = SplashActivity.fotosFinalCodigo.indexOf(dataReceive);
                urlCompare.add(SplashActivity.fotosFinal.get(positione));


            }
        }

        final ImageView share = (ImageView)findViewById(R.id.buttonShare2);
        LinearLayout linearLayout = (LinearLayout)findViewById(R.id.backToAllPhotosCompare);

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures the whole comparison layout, including any header bars visible at that
                // moment.
                Bitmap bitmap = createBitmapFromView(findViewById(R.id.compare_activity));
                try
                {
                    // The file name is fixed, so each share overwrites the previous capture. A write
                    // error shares nothing.
                    File file = new File(ComparePhotoActivity.this.getCacheDir(), "images");
                    // Creates the images folder under the cache directory on first use; the
                    // FileProvider path configuration must cover it for getUriForFile to succeed.
                    file.mkdirs();
                    FileOutputStream fos = new FileOutputStream(file + "/" + "image" + ".png");
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.close();
                }
                catch (Exception e){ return; }


                // Rebuilds the same path that was just written, because the File from the try
                // block is out of scope here.
                File imagePath = new File(ComparePhotoActivity.this.getCacheDir(), "images");
                File newFile = new File(imagePath, "image" + ".png");
                // The authority string must match the FileProvider declared in the app manifest,
                // or getUriForFile throws.
                Uri contentUri = FileProvider.getUriForFile(ComparePhotoActivity.this, "com.rallerel.jim.clinica.fileprovider", newFile);


                if (contentUri != null) {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
                    shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
                    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    // setType clears the data URI set just above, so the image reaches the
                    // receiving app only through EXTRA_STREAM.
                    shareIntent.setType("image/png");
                    startActivity(Intent.createChooser(shareIntent, "Elige una app"));
                }
            }
        });


        PhotoView imagen1 = (PhotoView)findViewById(R.id.firstImage);
        PhotoView imagen2 = (PhotoView)findViewById(R.id.secondImage);

        // Index 0 is always the earlier stage, so the first PhotoView shows it.
        Glide.with(this).load(urlCompare.get(0)).into(imagen1);
        Glide.with(this).load(urlCompare.get(1)).into(imagen2);

        imagen1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both bars hide only when both are visible; if only one is visible, the tap makes
                // both visible again.
                if (titleCompare.getVisibility() == View.VISIBLE && titleCompare2.getVisibility() == View.VISIBLE){

                    titleCompare.setVisibility(View.INVISIBLE);
                    titleCompare2.setVisibility(View.INVISIBLE);

                }else {
                    titleCompare.setVisibility(View.VISIBLE);
                    titleCompare2.setVisibility(View.VISIBLE);
                }

            }
        });

        // Same toggle as the first image, so a tap on either photo shows or hides the bars.
        imagen2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (titleCompare.getVisibility() == View.VISIBLE && titleCompare2.getVisibility() == View.VISIBLE){

                    titleCompare.setVisibility(View.INVISIBLE);
                    titleCompare2.setVisibility(View.INVISIBLE);

                }else {
                    titleCompare.setVisibility(View.VISIBLE);
                    titleCompare2.setVisibility(View.VISIBLE);
                }

            }
        });

    }

    /**
     * Capture View and return the Bitmap
     * @param v the view you want to capture
     * @return bitmap
     */
    public Bitmap createBitmapFromView(View v)
    {
        // Set the layout parameters:
        ViewGroup.LayoutParams layoutparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Permanently replaces the view's own layout params with wrap-content RelativeLayout
        // params before measuring.
        v.setLayoutParams(layoutparams);
        // Pre-measure the view so that height and width don't remain zero.
        v.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        // Measuring with UNSPECIFIED lets the view take its natural content size, so the bitmap
        // can be larger or smaller than the screen.
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());

        Bitmap bitmap = Bitmap.createBitmap(v.getMeasuredWidth(),
                v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        // After the layout call above, left and top are 0, so this repeats the same bounds before
        // drawing.
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        // Draws the view hierarchy into the ARGB_8888 bitmap, one canvas pixel per view pixel.
        v.draw(c);
        return bitmap;
    }


}
