/*
 * Supplies the pages of a ViewPager, each showing one image taken from static lists held by
 * SplashActivity, with a title bar, two share buttons and a compare action. The first two
 * characters of type pick which image, name and code lists are read, both in getCount and in
 * instantiateItem, so those lists must stay index-aligned with each other. For each page,
 * instantiateItem swaps the two-character prefix of the shown image's code while keeping its
 * suffix, and looks the results up in the other code lists to decide which comparison choices to
 * offer. Share draws the framed image into a PNG in the cache directory and hands it to a chooser
 * through FileProvider. Compare opens a dialog whose pick is kept in the static photoPosition and
 * sent, with the code and title, to ComparePhotoActivity.
 */
package com.rallerel.jim.clinica;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;
import java.io.FileOutputStream;

public class CustomPagerAdapterPhoto extends PagerAdapter {
    /**
     * Used to inflate layouts, read colors, reach the cache directory and start activities; the Ok
     * path of the compare dialog casts it to Activity, so it has to be an Activity context.
     */
    Context context;
    LayoutInflater layoutInflater;
    /**
     * Only used by the back row, which leaves the pager screen through this activity's normal back
     * handling.
     */
    AppCompatActivity appCompatActivity;
    /**
     * height is the base for every size set on a page: each size is written as n*height/574, so
     * for height 1148 every base value n is doubled.
     */
    double height,width;
    /**
     * Static, so one value is shared by every adapter instance and every page; it holds the label
     * of the comparison picked in the most recent dialog and is reset to the first option each
     * time a dialog is built.
     */
    static String photoPosition="";
    /**
     * Must have at least two characters, because every branch calls substring(0,2) on it and a
     * shorter string throws StringIndexOutOfBoundsException.
     */
    String type;
    public CustomPagerAdapterPhoto(double widht, double height, Context context, String type, ViewPager viewPager,
                                   AppCompatActivity appCompatActivity){
        this.height=height;
        this.width=widht;
        this.appCompatActivity=appCompatActivity;
        this.type=type;
        this.context=context;
        // Fetched once here and reused for every page the pager asks for.
        layoutInflater=(LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }
    @Override
    public int getCount() {
        int cont;
        // Picks the list whose size is the page count: "fi" or "ri" use the initial list, "fa" or
        // "ra" the advance list, "fs" the session list, and every other prefix, "ff" and "rf"
        // included, the final list. The count must not exceed the matching name and code lists,
        // since instantiateItem calls get(position) on them and would throw
        // IndexOutOfBoundsException.
        if(type.substring(0,2).equals("fi") ||
                type.substring(0,2).equals("ri")){
            cont= SplashActivity.fotosInicio.size();
        }
        else if(type.substring(0,2).equals("fa") || type.substring(0,2).equals("ra")){
            cont= SplashActivity.fotosAvance.size();
        }
        else if(type.substring(0,2).equals("fs")){
            cont= SplashActivity.fotosSesion.size();
        }
        else{
            cont= SplashActivity.fotosFinal.size();
        }

        return cont;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // The key object for a page is the inflated root view itself, so an identity check is
        // enough; the cast expects that root to be a FrameLayout.
        return view==((FrameLayout)o);
    }

    @SuppressLint("SetTextI18n")
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {

        //inicializaciones de componentes
        View itemView=layoutInflater.inflate(R.layout.pager_item_photo,container,false); //la inicializo con la plantilla
        final PhotoView image=itemView.findViewById(R.id.photoZoom);
        final ImageView comparar=itemView.findViewById(R.id.buttonCompare);
        final ImageView share=itemView.findViewById(R.id.buttonShare);
        final ImageView compartir2=itemView.findViewById(R.id.buttonComparte2);
        final LinearLayout backToPhotos=itemView.findViewById(R.id.backToAllPhotos);
        // The back row works on every page the same way, whatever the type.
        backToPhotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appCompatActivity.onBackPressed();
            }
        });

        //obtengo las fotos para comparar
        final String[] fotosCompare;
        // Code of the image shown on this page; it is the tipoPhoto extra handed to
        // ComparePhotoActivity.
        final String codeSend;
        // The code comes from the initial code list at this position, and the other two codes are
        // built by replacing its first two characters. Example: code "fi12" gives "fa12" and
        // "ff12"; if only "fa12" is in the advance code list, fotosCompare becomes the single
        // label "Fotos de Avance".
        if(this.type.substring(0, 2).equals("fi")){
            String codei=SplashActivity.fotosInicioCodigo.get(position);
            codeSend=codei;
            // The inner test looks at the stored code's own prefix, not at type, so whether photo
            // labels or x-ray labels are offered follows the code itself.
            if(codei.substring(0,2).equals("fi")){
                String codea="fa"+codei.substring(2);
                String codef="ff"+codei.substring(2);
                int codeaInt=SplashActivity.fotosAvanceCodigo.indexOf(codea);
                int codefInt=SplashActivity.fotosFinalCodigo.indexOf(codef);
                // indexOf returns -1 when a code is absent, so each sibling counts as present only
                // for an index of zero or more; the two-label case always lists the labels in the
                // same fixed order.
                if(codeaInt>=0 && codefInt>=0){
                    fotosCompare=new String[]{"Fotos de Avance","Fotos Finales"};
                }
                else if(codefInt <0 && codeaInt >=0){
                    fotosCompare=new String[]{"Fotos de Avance"};
                }
                else if (codeaInt<0 && codefInt>=0){
                    fotosCompare=new String[]{"Fotos Finales"};
                }
                else{
                    // When neither sibling exists the array holds two nulls; fotosCompare[0] being
                    // null is the only signal the rest of the method uses for "nothing to
                    // compare".
                    fotosCompare=new String[2];
                }
            }
            else{
                String codea="ra"+codei.substring(2);
                String codef="rf"+codei.substring(2);
                int codeaInt=SplashActivity.fotosAvanceCodigo.indexOf(codea);
                int codefInt=SplashActivity.fotosFinalCodigo.indexOf(codef);
                if(codeaInt>=0 && codefInt>=0){
                    fotosCompare=new String[]{"Radiografías de Avance","Radiografías Finales"};
                }
                else if(codefInt <0 && codeaInt >=0){
                    fotosCompare=new String[]{"Radiografías de Avance"};
                }
                else if (codeaInt<0 && codefInt>=0){
                    fotosCompare=new String[]{"Radiografías Finales"};
                }
                else{
                    fotosCompare=new String[2];
                }


            }


        }
        else if(this.type.substring(0, 2).equals("ri")){
            String codei=SplashActivity.fotosInicioCodigo.get(position);
            codeSend=codei;
            if(codei.substring(0,2).equals("fi")){
                String codea="fa"+codei.substring(2);
                String codef="ff"+codei.substring(2);
                int codeaInt=SplashActivity.fotosAvanceCodigo.indexOf(codea);
                int codefInt=SplashActivity.fotosFinalCodigo.indexOf(codef);
                if(codeaInt>=0 && codefInt>=0){
                    fotosCompare=new String[]{"Fotos de Avance","Fotos Finales"};
                }
                else if(codefInt <0 && codeaInt >=0){
                    fotosCompare=new String[]{"Fotos de Avance"};
                }
                else if (codeaInt<0 && codefInt>=0){
                    fotosCompare=new String[]{"Fotos Finales"};
                }
                else{
                    fotosCompare=new String[2];
                }
            }
            else{
                String codea="ra"+codei.substring(2);
                String codef="rf"+codei.substring(2);
                int codeaInt=SplashActivity.fotosAvanceCodigo.indexOf(codea);
                int codefInt=SplashActivity.fotosFinalCodigo.indexOf(codef);
                if(codeaInt>=0 && codefInt>=0){
                    fotosCompare=new String[]{"Radiografías de Avance","Radiografías Finales"};
                }
                else if(codefInt <0 && codeaInt >=0){
                    fotosCompare=new String[]{"Radiografías de Avance"};
                }
                else if (codeaInt<0 && codefInt>=0){
                    fotosCompare=new String[]{"Radiografías Finales"};
                }
                else{
                    fotosCompare=new String[2];
                }


            }

        }
        else if(this.type.substring(0, 2).equals("fa")){
            String codea=SplashActivity.fotosAvanceCodigo.get(position);
            codeSend=codea;
            if(codea.substring(0,2).equals("fa")){
                String codei="fi"+codea.substring(2);
                String codef="ff"+codea.substring(2);
                int codeiInt=SplashActivity.fotosInicioCodigo.indexOf(codei);
                int codefInt=SplashActivity.fotosFinalCodigo.indexOf(codef);
                if(codeiInt>=0 && codefInt>=0){
                    fotosCompare=new String[]{"Fotos Iniciales","Fotos Finales"};
                }
                else if(codefInt <0 && codeiInt >=0){
                    fotosCompare=new String[]{"Fotos Iniciales"};
                }
                else if (codeiInt<0 && codefInt>=0){
                    fotosCompare=new String[]{"Fotos Finales"};
                }
                else{
                    fotosCompare=new String[2];
                }
            }
            else{
                String codei="ri"+codea.substring(2);
                String codef="rf"+codea.substring(2);
                int codeiInt=SplashActivity.fotosInicioCodigo.indexOf(codei);
                int codefInt=SplashActivity.fotosFinalCodigo.indexOf(codef);
                if(codeiInt>=0 && codefInt>=0){
                    fotosCompare=new String[]{"Radiografías Iniciales","Radiografías Finales"};
                }
                else if(codefInt <0 && codeiInt >=0){
                    fotosCompare=new String[]{"Radiografías Iniciales"};
                }
                else if (codeiInt<0 && codefInt>=0){
                    fotosCompare=new String[]{"Radiografías Finales"};
                }
                else{
                    fotosCompare=new String[2];
                }

            }

        }
        else if(this.type.substring(0, 2).equals("ra")){
            String codea=SplashActivity.fotosAvanceCodigo.get(position);
            codeSend=codea;
            if(codea.substring(0,2).equals("fa")){
                String codei="fi"+codea.substring(2);
                String codef="ff"+codea.substring(2);
                int codeiInt=SplashActivity.fotosInicioCodigo.indexOf(codei);
                int codefInt=SplashActivity.fotosFinalCodigo.indexOf(codef);
                if(codeiInt>=0 && codefInt>=0){
                    fotosCompare=new String[]{"Fotos Iniciales","Fotos Finales"};
                }
                else if(codefInt <0 && codeiInt >=0){
                    fotosCompare=new String[]{"Fotos Iniciales"};
                }
                else if (codeiInt<0 && codefInt>=0){
                    fotosCompare=new String[]{"Fotos Finales"};
                }
                else{
                    fotosCompare=new String[2];
                }
            }
            else{
                String codei="ri"+codea.substring(2);
                String codef="rf"+codea.substring(2);
                int codeiInt=SplashActivity.fotosInicioCodigo.indexOf(codei);
                int codefInt=SplashActivity.fotosFinalCodigo.indexOf(codef);
                if(codeiInt>=0 && codefInt>=0){
                    fotosCompare=new String[]{"Radiografías Iniciales","Radiografías Finales"};
                }
                else if(codefInt <0 && codeiInt >=0){
                    fotosCompare=new String[]{"Radiografías Iniciales"};
                }
                else if (codeiInt<0 && codefInt>=0){
                    fotosCompare=new String[]{"Radiografías Finales"};
                }
                else{
                    fotosCompare=new String[2];
                }

            }

        }
        else if(this.type.substring(0, 2).equals("ff")){
            String codef=SplashActivity.fotosFinalCodigo.get(position);
            codeSend=codef;
            if(codef.substring(0,2).equals("ff")){
                String codei="fi"+codef.substring(2);
                String codea="fa"+codef.substring(2);
                int codeiInt=SplashActivity.fotosInicioCodigo.indexOf(codei);
                int codeaInt=SplashActivity.fotosAvanceCodigo.indexOf(codea);
                if(codeiInt>=0 && codeaInt>=0){
                    fotosCompare=new String[]{"Fotos Iniciales","Fotos de Avance"};
                }
                else if(codeaInt <0 && codeiInt >=0){
                    fotosCompare=new String[]{"Fotos Iniciales"};
                }
                else if (codeiInt<0 && codeaInt>=0){
                    fotosCompare=new String[]{"Fotos de Avance"};
                }
                else{
                    fotosCompare=new String[2];
                }
            }
            else{
                String codei="ri"+codef.substring(2);
                String codea="ra"+codef.substring(2);
                int codeiInt=SplashActivity.fotosInicioCodigo.indexOf(codei);
                int codeaInt=SplashActivity.fotosAvanceCodigo.indexOf(codea);
                if(codeiInt>=0 && codeaInt>=0){
                    fotosCompare=new String[]{"Radiografías Iniciales","Radiografías de Avance"};
                }
                else if(codeaInt <0 && codeiInt >=0){
                    fotosCompare=new String[]{"Radiografías Iniciales"};
                }
                else if (codeiInt<0 && codeaInt>=0){
                    fotosCompare=new String[]{"Radiografías de Avance"};
                }
                else{
                    fotosCompare=new String[2];
                }

            }

        }
        else if(this.type.substring(0, 2).equals("rf")){
            String codef=SplashActivity.fotosFinalCodigo.get(position);
            codeSend=codef;
            if(codef.substring(0,2).equals("ff")){
                String codei="fi"+codef.substring(2);
                String codea="fa"+codef.substring(2);
                int codeiInt=SplashActivity.fotosInicioCodigo.indexOf(codei);
                int codeaInt=SplashActivity.fotosAvanceCodigo.indexOf(codea);
                if(codeiInt>=0 && codeaInt>=0){
                    fotosCompare=new String[]{"Fotos Iniciales","Fotos de Avance"};
                }
                else if(codeaInt <0 && codeiInt >=0){
                    fotosCompare=new String[]{"Fotos Iniciales"};
                }
                else if (codeiInt<0 && codeaInt>=0){
                    fotosCompare=new String[]{"Fotos de Avance"};
                }
                else{
                    fotosCompare=new String[2];
                }
            }
            else{
                String codei="ri"+codef.substring(2);
                String codea="ra"+codef.substring(2);
                int codeiInt=SplashActivity.fotosInicioCodigo.indexOf(codei);
                int codeaInt=SplashActivity.fotosAvanceCodigo.indexOf(codea);
                if(codeiInt>=0 && codeaInt>=0){
                    fotosCompare=new String[]{"Radiografías Iniciales","Radiografías de Avance"};
                }
                else if(codeaInt <0 && codeiInt >=0){
                    fotosCompare=new String[]{"Radiografías Iniciales"};
                }
                else if (codeiInt<0 && codeaInt>=0){
                    fotosCompare=new String[]{"Radiografías de Avance"};
                }
                else{
                    fotosCompare=new String[2];
                }

            }

        }
        else{
            // Any other prefix reads the session code list and never offers a comparison, so the
            // compare dialog never opens on these pages.
            String codef=SplashActivity.fotosSesionCodigo.get(position);
            codeSend=codef;
            fotosCompare=new String[2];
        }
        final LinearLayout buttons=itemView.findViewById(R.id.buttons);
        final LinearLayout buttons2=itemView.findViewById(R.id.buttons2);
        (fotosCompare[0]!=null ? buttons2 : buttons).setVisibility(View.GONE);
        LinearLayout lineBottom1 =itemView.findViewById(R.id.linearBottomCompare1);
        ViewGroup.LayoutParams p1 = lineBottom1.getLayoutParams();
        // LayoutParams heights are in pixels and the int cast truncates; for height 1148 this
        // gives 150*1148/574 = 300 px for each compare bottom row.
        p1.height= (int) (150*height/574f);
        lineBottom1.setLayoutParams(p1);
        LinearLayout lineBottom2=itemView.findViewById(R.id.linearBottomCompare2);
        ViewGroup.LayoutParams p5 = lineBottom2.getLayoutParams();
        p5.height= (int) (150*height/574f);
        lineBottom2.setLayoutParams(p5);
        final LinearLayout title=itemView.findViewById(R.id.titlePhotoView); // layout title
        TextView titlePhotoOne=itemView.findViewById(R.id.titlePhotoOne); // texto del title
        ViewGroup.LayoutParams p = title.getLayoutParams();
        // The title bar gets 134*height/574 pixels, for example 268 px when height is 1148.
        p.height= (int) (134*height/574f); //cambio el alto del title al scaled height
        title.setLayoutParams(p);
        ViewGroup.LayoutParams p4 = buttons2.getLayoutParams();
        // Both button bars get the same scaled height, 200*height/574, so whichever one stays
        // visible has the same size.
        p4.height= (int) (200*height/574f);
        buttons2.setLayoutParams(p4);
        ViewGroup.LayoutParams ps = buttons.getLayoutParams();
        ps.height= (int) (200*height/574f);
        buttons.setLayoutParams(ps);
        
        // Share flow: draw the framed photo into a bitmap, write it as a PNG into the images
        // folder of the cache directory, turn that file into a content URI and offer it to any app
        // that accepts ACTION_SEND.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bitmap comes from the enclosing view rather than from the source image, so
                // it shows what that view currently draws.
                Bitmap foto=createBitmapFromView(itemView.findViewById(R.id.enveloptePhotoViewZoom));
                try
                {
                    File cachePath = new File(context.getCacheDir(), "images");
                    cachePath.mkdirs(); // don't forget to make the directory
                    // The file name is fixed, so every share replaces the previous image and only
                    // one copy is kept in the cache.
                    FileOutputStream stream = new FileOutputStream(cachePath + "/image.png"); // overwrites this image every time
                    foto.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    stream.close();
                }
                catch (Exception e)
                {
                    // If creating, writing or closing the file throws, the handler returns quietly
                    // and no chooser is shown.
                    return;
                }
                File imagePath = new File(context.getCacheDir(), "images");
                File newFile = new File(imagePath, "image.png");
                // FileProvider only builds a URI for an authority declared in the manifest whose
                // paths cover this cache folder; otherwise getUriForFile throws
                // IllegalArgumentException.
                Uri contentUri = FileProvider.getUriForFile(context, "com.rallerel.jim.clinica.fileprovider", newFile);

                if (contentUri != null) {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    // Lets the app picked in the chooser read the content URI without needing
                    // storage permission.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
                    shareIntent.setDataAndType(contentUri, context.getContentResolver().getType(contentUri));
                    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    // Intent.setType clears the data set by setDataAndType, so the receiving app
                    // gets the URI through EXTRA_STREAM with the type image/png.
                    shareIntent.setType("image/png");
                    context.startActivity(Intent.createChooser(shareIntent, "Elige una app"));
                }
            }
        });
        // Runs the same steps as the share button and writes to the same cache file, so either
        // button produces the same result.
        compartir2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap foto=createBitmapFromView(itemView.findViewById(R.id.enveloptePhotoViewZoom));
                try
                {
                    File cachePath = new File(context.getCacheDir(), "images");
                    cachePath.mkdirs(); // don't forget to make the directory
                    FileOutputStream stream = new FileOutputStream(cachePath + "/image.png"); // overwrites this image every time
                    foto.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    stream.close();
                }
                catch (Exception e)
                {
                    return;
                }
                File imagePath = new File(context.getCacheDir(), "images");
                File newFile = new File(imagePath, "image.png");
                Uri contentUri = FileProvider.getUriForFile(context, "com.rallerel.jim.clinica.fileprovider", newFile);
                if (contentUri != null) {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
                    shareIntent.setDataAndType(contentUri, context.getContentResolver().getType(contentUri));
                    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    shareIntent.setType("image/png");
                    context.startActivity(Intent.createChooser(shareIntent, "Elige una app"));
                }
            }
        });

        // Keeps the name shown as the title so the compare dialog can pass it on; it stays empty
        // on session pages.
        String hope="";
        if (this.type.substring(0, 2).equals("fi") ||
                this.type.substring(0, 2).equals("ri")) {
            // Glide loads the image asynchronously into the zoomable view while the title is set
            // at once; the image and name lists must line up at the same position.
            GlideApp.with(context).load(SplashActivity.fotosInicio.get(position)).into(image);
            titlePhotoOne.setText(SplashActivity.nameInicio.get(position));
            hope=SplashActivity.nameInicio.get(position);
        } else {
            if (this.type.substring(0, 2).equals("fa") || this.type.substring(0, 2).equals("ra")) {
                titlePhotoOne.setText(SplashActivity.nameAvance.get(position));
                GlideApp.with(context).load(SplashActivity.fotosAvance.get(position)).into(image);
                hope=SplashActivity.nameAvance.get(position);
            } else {
                // Final pages show the name from the final name list; any other prefix falls to
                // the session list with a fixed title, matching the session branch used for the
                // code.
                if(this.type.substring(0, 2).equals("ff") || this.type.substring(0, 2).equals("rf")) {
                    titlePhotoOne.setText(SplashActivity.nameFinal.get(position));
                    GlideApp.with(context).load(SplashActivity.fotosFinal.get(position)).into(image);
                    hope=SplashActivity.nameFinal.get(position);

                }else {
                    titlePhotoOne.setText("Sesión de Fotos");
                    GlideApp.with(context).load(SplashActivity.fotosSesion.get(position)).into(image);

                }
            }
        }
        // Copied into a final local so the anonymous dialog listener can capture it.
        final String hope2 =hope;
        // The single-argument setTextSize uses sp, and the int cast truncates: for height 1000
        // this gives 18*1000/574 = 31.35, so 31 sp.
        titlePhotoOne.setTextSize((int) (18 * height / 574f));
        // Compare click: builds a title view and a list of one or two choices from fotosCompare,
        // shows them in a dialog and starts ComparePhotoActivity on Ok.
        comparar.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"SetTextI18n", "ResourceAsColor"})
            @Override
            public void onClick(View view) {
                LayoutInflater mInflaterA = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view1=mInflaterA.inflate(R.layout.custom_title_alert, null, false);
                LinearLayout linear=view1.findViewById(R.id.titlePhotoAlert);
                ViewGroup.LayoutParams p = linear.getLayoutParams();
                p.height= (int) (200*height/574f);
                linear.setLayoutParams(p);
                TextView js=view1.findViewById(R.id.js);
                js.setTextSize((int)(18*height/574f));
                js.setTextColor(context.getResources().getColor(R.color.white));
                js.setText("ESCOJA LA FOTO QUE DESEAS COMPARAR");
                // With no choices the click does nothing, though that page's bar is already
                // hidden.
                if(fotosCompare[0] != null) {

                    View view2;
                    // One choice uses the single-row layout with no selection handlers, since
                    // there is nothing to switch between.
                    if (fotosCompare.length == 1) {
                        LayoutInflater mInflaterB = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        view2 = mInflaterB.inflate(R.layout.list_row_compare_photo1, null, false);
                        LinearLayout linearGeneral1=view2.findViewById(R.id.linearGeneral1);
                        ViewGroup.LayoutParams p2 = linearGeneral1.getLayoutParams();
                        p2.height= (int) (100*height/574f);
                        linearGeneral1.setLayoutParams(p2);
                        final TextView textRowCompare=view2.findViewById(R.id.textRowCompare); // texto del row
                        textRowCompare.setBackgroundColor(context.getResources().getColor(R.color.cyan));
                        textRowCompare.setTextColor(container.getResources().getColor(R.color.dark));
                        textRowCompare.setText(fotosCompare[0]);
                        textRowCompare.setTextSize((int)(16*height/574f));
                        // Set directly because this single label is the only possible answer.
                        photoPosition=fotosCompare[0];

                    } else {

                        LayoutInflater mInflaterB = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        view2 = mInflaterB.inflate(R.layout.list_row_compare_photo, null, false);
                        LinearLayout linearGeneral2=view2.findViewById(R.id.linearGeneral2);
                        ViewGroup.LayoutParams p2 = linearGeneral2.getLayoutParams();
                        p2.height= (int) (200*height/574f);
                        linearGeneral2.setLayoutParams(p2);
                        final LinearLayout first=view2.findViewById(R.id.firstLinear);
                        final LinearLayout second=view2.findViewById(R.id.secondLinear);
                        final TextView textRowCompare=view2.findViewById(R.id.textRowCompare); // texto del row
                        textRowCompare.setBackgroundColor(context.getResources().getColor(R.color.cyan));
                        textRowCompare.setTextColor(container.getResources().getColor(R.color.dark));
                        textRowCompare.setText(fotosCompare[0]);
                        textRowCompare.setTextSize((int)(16*height/574f));
                        final TextView textRowCompare2=view2.findViewById(R.id.textRowCompare2);
                        textRowCompare2.setText(fotosCompare[1]);
                        textRowCompare2.setTextSize((int)(16*height/574f));
                        // The first row starts selected, matching its cyan background, so pressing
                        // Ok without tapping a row compares with the first label.
                        photoPosition=fotosCompare[0];

                        // Tapping the first row highlights it, greys out the second row and stores
                        // the first label.
                        textRowCompare.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                first.setBackgroundColor(context.getResources().getColor(R.color.cyan));
                                second.setBackgroundColor(context.getResources().getColor(R.color.light));
                                textRowCompare.setBackgroundColor(context.getResources().getColor(R.color.cyan));
                                textRowCompare.setTextColor(container.getResources().getColor(R.color.dark));
                                textRowCompare2.setBackgroundColor(context.getResources().getColor(R.color.light));
                                textRowCompare2.setTextColor(container.getResources().getColor(R.color.gray));
                                photoPosition=fotosCompare[0];
                            }
                        });
                        // Tapping the second row mirrors the first handler, highlighting the
                        // second row and storing the second label.
                        textRowCompare2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                second.setBackgroundColor(context.getResources().getColor(R.color.cyan));
                                first.setBackgroundColor(context.getResources().getColor(R.color.light));
                                textRowCompare.setBackgroundColor(context.getResources().getColor(R.color.light));
                                textRowCompare.setTextColor(container.getResources().getColor(R.color.gray));
                                textRowCompare2.setBackgroundColor(context.getResources().getColor(R.color.cyan));
                                textRowCompare2.setTextColor(container.getResources().getColor(R.color.dark));
                                photoPosition=fotosCompare[1];
                            }
                        });

                    }
                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
                    mBuilder.setCustomTitle(view1);
                    mBuilder.setView(view2);
                    // The dialog can't be dismissed by tapping outside or pressing back, so it
                    // closes only through Cancelar or Ok.
                    mBuilder.setCancelable(false);
                    mBuilder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });

                    // Ok reads photoPosition at click time, so it sends whichever row was tapped
                    // last in this dialog.
                    mBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent1=new Intent(context,ComparePhotoActivity.class);
                            intent1.putExtra("tipoPhoto",codeSend); // the code
                            // The position extra carries the chosen label text, not a numeric
                            // index.
                            intent1.putExtra("position",photoPosition); // just for know what is the other photo is.
                            intent1.putExtra("hope",hope2); // el titulo
                            context.startActivity(intent1);
                            ((Activity)context).overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right );

                        }
                    });
                    AlertDialog mDialog=mBuilder.create();
                    // Dialog buttons exist only once the dialog is shown, so their text size is
                    // changed in the show listener rather than after create.
                    mDialog.setOnShowListener( new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            Button aButton = ((AlertDialog)dialog).getButton(DialogInterface.BUTTON_NEGATIVE);
                            // Computed in floating point, so no truncation happens: for height
                            // 1148 the buttons get 11*1148/574 = 22.
                            aButton.setTextSize((float)(11*height/574) );
                            Button aButton2 = ((AlertDialog)dialog).getButton(DialogInterface.BUTTON_POSITIVE);
                            aButton2.setTextSize((float)(11*height/574) );
                        }
                    });
                    mDialog.show();
                }
            }
        });
        
        // Tapping the image toggles the title together with whichever button bar was left visible
        // when the page was built.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(fotosCompare[0]!=null){
                    // Both views are hidden only when both are visible; any mixed state makes both
                    // visible again.
                    if (buttons.getVisibility()==View.VISIBLE && title.getVisibility()==View.VISIBLE ) {
                        // INVISIBLE keeps the space these views take, unlike the GONE used when
                        // the page was built, so the image doesn't shift when they hide.
                        buttons.setVisibility(View.INVISIBLE);
                        title.setVisibility(View.INVISIBLE);
                    } else {
                        buttons.setVisibility(View.VISIBLE);
                        title.setVisibility(View.VISIBLE);
                    }
                }
                else{
                    if (buttons2.getVisibility()==View.VISIBLE && title.getVisibility()==View.VISIBLE ) {
                        buttons2.setVisibility(View.INVISIBLE);
                        title.setVisibility(View.INVISIBLE);
                    } else {
                        buttons2.setVisibility(View.VISIBLE);
                        title.setVisibility(View.VISIBLE);
                    }
                }


            }
        });
        // The pager gets the view only after every listener is wired, and the same view is
        // returned as the page key that isViewFromObject compares.
        container.addView(itemView);
        return itemView;

    }
    /**
     * Draws a view into a new ARGB_8888 bitmap at the size it measures to with no limits, laying
     * it out at the origin first so it has a size before drawing.
     */
    public Bitmap createBitmapFromView(View v) {
        // Replaces the view's existing layout params with wrap-content ones, and the change stays
        // on the page's view after the capture.
        v.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        //Provide it with a layout params. It should necessarily be from the parent you want to inflate into
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        //Pre-measure the view so that height and width don't remain null.
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        //Assign a size and position to the view and all of its descendants
        Bitmap bitmap = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        // Everything drawn on this canvas lands in the bitmap; a measured width or height of zero
        // makes createBitmap throw before this point.
        Canvas c = new Canvas(bitmap);
        //Create the bitmap
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        //Render this view (and all of its children) to the given Canvas
        v.draw(c);
        // The bitmap is handed to the caller; the share handlers compress it into the PNG file.
        return bitmap;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the same root view that instantiateItem added and returned as the key for this
        // position.
        container.removeView((FrameLayout) object);

    }
}
