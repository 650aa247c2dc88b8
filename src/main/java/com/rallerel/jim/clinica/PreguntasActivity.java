/*
 * Shows a frequently-asked-questions screen as a one-column list built from two parallel lists:
 * five questions and five answers. Unlike the other screens, the list adapter receives the raw
 * pixel width and height. The title bar and title text are scaled from the screen width, and the
 * back image calls the normal back handling.
 */
package com.rallerel.jim.clinica;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class PreguntasActivity extends AppCompatActivity  {

    ImageView back;

    private EditText edit1,edit2, edit3 ;
    private TextView edit4 ;
    LinearLayout space1,space2,space3,space4,linear1,
             linear3,linear2,linear4,linear5,linear6,linear7;
    ImageView imageFotoEditar;

    RecyclerAdapterPreguntas adapter;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView recyclerView ;


    TextView text1, text2 , text3 ,text4 ,textView,text5 ;

    LinearLayout linearLayout ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preguntas);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        // Pixels per dp: 480 dpi gives 3, and 420 dpi gives 2.625.
        double factorConvertion = displaymetrics.densityDpi/160.0;
        double pixels = height / factorConvertion ;

        // This value is used only for title sizing, where it is multiplied back by
        // factorConvertion to give the pixel width.
        double pixelsWidht = width  / factorConvertion ;

        // The questions here and the answers in datos2 are paired by index, so both lists must
        // keep the same order and length.
        ArrayList<String> datos = new ArrayList<>();
        datos.add("¿Hay algún costo por usar la aplicación?");
        datos.add("¿En qué dispositivos puedo instalarlo?");
        datos.add("¿Qué hago si tengo problemas al usarlo?");
        datos.add("¿Puedo compartir mis fotos y/o radiografías?");
        datos.add("¿Funciona sin conexión a Internet?");

        ArrayList<String> datos2 = new ArrayList<>();
        datos2.add("No , el uso y beneficio es totalmente gratuito. ");
        datos2.add("Por el momento solo está disponible en dispositivos android.");
        datos2.add("Puedes ir a la sección contáctanos y encontrar nuestros números , nosotros te ayudaremos.");
        datos2.add("Puedes revisar tu progreso y compartir las fotos con tus contactos a travéz de las diferentes redes sociales.");
        datos2.add("Sí, podrás ver tus pagos, progreso, citas; sin embargo sin conexión a internet no serás capaz de agendar citas. ");

        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewPreguntas) ;
        layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // These are the raw pixel dimensions from DisplayMetrics, not the dp values computed
        // above.
        adapter = new RecyclerAdapterPreguntas(width,height,datos,datos2,this);
        recyclerView.setAdapter(adapter);


        linearLayout = (LinearLayout) findViewById(R.id.titleLinearPreguntas);
        ViewGroup.LayoutParams paramsLinear3 = linearLayout.getLayoutParams();
        // The bar height is 70/508 of the pixel width: 1080 px wide gives 148 px.
        paramsLinear3.height = (int) ((pixelsWidht * factorConvertion * 70) / 508);
        linearLayout.setLayoutParams(paramsLinear3);
        textView = (TextView) findViewById(R.id.textView);

        // The back image only calls onBackPressed, so it behaves exactly like the hardware back
        // key.
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Size is in pixels, about 63 px on a 1080 px wide screen.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) ((pixelsWidht * factorConvertion * 30) / 508));
    }
}
