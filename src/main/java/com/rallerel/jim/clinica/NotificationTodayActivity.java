/*
 * Shows the details of one dental appointment (treatment, weekday, day, month, hour and doctor),
 * read from the appointment lists that SplashActivity holds as static fields. The
 * "resultNotifications" extra decides how the appointment is found. With "cita" the stored dates
 * are scanned for the earliest one, while with "citas_nueva" the index and date parts arrive
 * ready-made in the intent. Both branches then run the same steps: every view is sized in
 * proportion to screen width, and text2, text4 and text6 are filled from lists read at one shared
 * index. Back, whether the hardware key or the back image, returns to MainActivity in a fresh
 * task.
 */
package com.rallerel.jim.clinica;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class NotificationTodayActivity extends AppCompatActivity {

    /**
     * View references, looked up in onCreate only inside a recognised branch; for any other value
     * of the extra they stay null.
     */
    ImageView back;
    ImageView logo;
    TextView textView;
    TextView text1;
    TextView text2;
    TextView text3;
    TextView text4;
    TextView text5;
    TextView text6;
    Button pagar;
    Button moverCita;
    LinearLayout voucher;
    LinearLayout button1;
    LinearLayout button2;
    LinearLayout firstSpace;
    LinearLayout secondSpace;
    LinearLayout thirdSpace;
    LinearLayout linearLayout;



    static String currentCita;

    /**
     * Replaces the default back behaviour: super is never called, and the three flags start
     * MainActivity as the only activity of a new task, so this screen is removed by CLEAR_TASK
     * rather than by finish.
     */
    @Override
    public void onBackPressed() {

        Intent fromTokenToLogin= new Intent(getApplicationContext(), MainActivity.class);
        fromTokenToLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fromTokenToLogin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fromTokenToLogin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        fromTokenToLogin.putExtra("resultNotification","cita");
        startActivity(fromTokenToLogin);
        // Called right after startActivity so the slide animation replaces the default transition
        // for this launch.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_today);

        // The intent must carry extras with this key, since both getExtras() and the value are
        // dereferenced directly; a value other than "cita" or "citas_nueva" leaves every view as
        // the layout inflates it.
        String notification=getIntent().getExtras().getString("resultNotifications");
        if(notification.equals("cita")){

            // With no stored dates the whole branch is skipped, so the layout keeps its inflated
            // text and sizes.
            if (SplashActivity.proximoFecha.size()!=0) {


                String[] year = new String[SplashActivity.proximoFecha.size()];
                String[] month = new String[SplashActivity.proximoFecha.size()];
                String[] day = new String[SplashActivity.proximoFecha.size()];
                // week is sized from proximaHora but filled for every index of proximoFecha, so
                // SplashActivity.week and proximaHora must each hold at least as many entries as
                // proximoFecha; all these lists are read in parallel by index.
                String[] week = new String[SplashActivity.proximaHora.size()];
                String dayOfWeek;
                String dayOfMonth;
                String monthOfYear;
                String Year;
                Calendar[] calendar = new GregorianCalendar[SplashActivity.proximoFecha.size()];

                // dates come as dd/MM/yyyy
                for (int i = 0; i < SplashActivity.proximoFecha.size(); i++) {

                    week[i] = SplashActivity.week.get(i);

                    // Fixed-position substrings rely on a two-digit day and month; an unpadded
                    // single-digit day or month would shift every offset and make parseInt fail.
                    year[i] = SplashActivity.proximoFecha.get(i).substring(6, 10);
                    month[i] = SplashActivity.proximoFecha.get(i).substring(3, 5);
                    day[i] = SplashActivity.proximoFecha.get(i).substring(0, 2);

                    // Calendar months are zero based, hence the minus one: month "03" becomes 2.
                    // The calendars are only used for the comparison below.
                    calendar[i] = new GregorianCalendar(Integer.parseInt(year[i]), Integer.parseInt(month[i]) - 1, Integer.parseInt(day[i]));


                }

                // pick the earliest appointment
                int less = 0;
                for (int i = 1; i < SplashActivity.proximoFecha.size(); i++) {

                    // Strictly-less keeps the lower index when two entries fall on the same day,
                    // so among equal dates the first stored one wins; only dates are compared, and
                    // hours in proximaHora play no part.
                    if (calendar[i].compareTo(calendar[less]) < 0) {
                        less = i;
                    }
                }

                // The stored weekday is shifted up by one to match the switch below, where 1 is
                // "Dom": a stored "0" becomes "1" and shows "Dom", and "6" becomes "7", "Sábado".
                // Values outside 0 to 6 leave weekName empty.
                dayOfWeek = "" + (Integer.parseInt(week[less]) + 1);
                dayOfMonth = day[less];
                // Turned back into a zero-based month for the switch: "03" gives 2, "Marzo", and
                // "12" gives 11, "Diciembre". Day and year keep their padded text, so a day of
                // "07" is shown with its leading zero.
                monthOfYear = "" + (Integer.parseInt(month[less]) - 1);
                Year = year[less];

                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int height = displayMetrics.heightPixels;
                int width = displayMetrics.widthPixels;
                int dpi = displayMetrics.densityDpi;
                // Pixels per dp: 480 dpi gives 3.0 and 420 dpi gives 2.625. Since pixelsWidht *
                // factorConvertion gives back widthPixels, each size below works out to
                // widthPixels * N / 508.
                double factorConvertion = (dpi / 160.0);
                double heightPixels = height / factorConvertion;
                double pixelsWidht = width / factorConvertion;

                // Index of the earliest appointment as text; it is parsed back to int for each
                // list lookup below, just as the "citas_nueva" branch does with its position
                // extra.
                String position = less+"";
                String monthName = "";
                String weekName = "";

                // An unmatched value leaves monthName empty, so the date line is shown with a
                // blank month.
                switch (Integer.parseInt(monthOfYear))

                {
                    case 0:
                        monthName = "Enero";
                        break;

                    case 1:
                        monthName = "Febrero";
                        break;

                    case 2:
                        monthName = "Marzo";
                        break;

                    case 3:
                        monthName = "Abril";
                        break;

                    case 4:
                        monthName = "Mayo";
                        break;
                    case 5:
                        monthName = "Junio";
                        break;
                    case 6:
                        monthName = "Julio";
                        break;
                    case 7:
                        monthName = "Agosto";
                        break;
                    case 8:
                        monthName = "Setiembre";
                        break;
                    case 9:
                        monthName = "Octubre";
                        break;
                    case 10:
                        monthName = "Noviembre";
                        break;
                    case 11:
                        monthName = "Diciembre";
                        break;
                }

                switch (Integer.parseInt(dayOfWeek)) {

                    case 1:
                        weekName = "Dom";
                        break;

                    case 2:
                        weekName = "Lunes";
                        break;

                    case 3:
                        weekName = "Martes";
                        break;

                    case 4:
                        weekName = "Miércoles";
                        break;

                    case 5:
                        weekName = "Jueves";
                        break;
                    case 6:
                        weekName = "Viernes";
                        break;
                    case 7:
                        weekName = "Sábado";
                        break;

                }

                back = (ImageView) findViewById(R.id.back);
                logo = (ImageView) findViewById(R.id.logo);
                // Glide loads the logo drawable into the image view asynchronously and ties the
                // request to this activity's lifecycle.
                GlideApp.with(this).load(R.drawable.logo_largo_colores_mitad).into(logo);

                back.setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {

                                                // Sends the on-screen back image through the same
                                                // MainActivity launch as the hardware back key.
                                                onBackPressed();
                                            }


                                        }
                );

                linearLayout = (LinearLayout) findViewById(R.id.titleLinearMain2);
                ViewGroup.LayoutParams paramsLinear3 = linearLayout.getLayoutParams();
                // On a screen 1080 px wide the title bar becomes 1080 * 70 / 508 = 148 px after
                // truncation; every height and text size here scales the same way with screen
                // width only, never with height.
                paramsLinear3.height = (int) ((pixelsWidht * factorConvertion * 70.00) / 508.00);
                linearLayout.setLayoutParams(paramsLinear3);

                textView = (TextView) findViewById(R.id.textView);
                // The value is used as raw pixels, with no
                // further density scaling: 1080 * 30 / 508 = 63 px.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((pixelsWidht * factorConvertion * 30.00) / 508.00));

                text1 = (TextView) findViewById(R.id.text1);
                // Body labels use 22/508 of the width, 46 px at 1080 px wide; text2, the
                // treatment, is the largest at 34/508, or 72 px.
                text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((pixelsWidht * factorConvertion * 22.00) / 508.00));

                text2 = (TextView) findViewById(R.id.text2);
                text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((pixelsWidht * factorConvertion * 34.00) / 508.00));
                // position must also be a valid index into proximaHora and proximoDoctor, or get
                // throws IndexOutOfBoundsException.
                text2.setText(SplashActivity.proximoTratamiento.get(Integer.parseInt(position)));

                text3 = (TextView) findViewById(R.id.text3);
                text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((pixelsWidht * factorConvertion * 22.00) / 508.00));

                text4 = (TextView) findViewById(R.id.text4);
                String hourr;
                // The first six characters are kept and the rest decides the suffix: "09:30 AM"
                // gives "09:30 am". Anything other than exactly "AM" after the sixth character,
                // lower case included, yields "pm"; an entry shorter than six characters throws.
                if(SplashActivity.proximaHora.get(Integer.parseInt(position)).substring(6).equals("AM")){
                     hourr=SplashActivity.proximaHora.get(Integer.parseInt(position)).substring(0,6)+"am";
                }else{
                     hourr=SplashActivity.proximaHora.get(Integer.parseInt(position)).substring(0,6)+"pm";
                }
                text4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((pixelsWidht * factorConvertion * 25.00) / 508.00));
                // Joins weekday name, padded day, "de", month name and the hour with its am/pm
                // suffix into one line.
                text4.setText(weekName+" "+dayOfMonth+" de "+monthName+", "+hourr);

                text5 = (TextView) findViewById(R.id.text5);
                text5.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((pixelsWidht * factorConvertion * 22.00) / 508.00));

                text6 = (TextView) findViewById(R.id.text6);
                text6.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((pixelsWidht * factorConvertion * 25.00) / 508.00));
                text6.setText(SplashActivity.proximoDoctor.get(Integer.parseInt(position)));

                firstSpace = (LinearLayout) findViewById(R.id.firstSpace);
                ViewGroup.LayoutParams paramsLinear4 = firstSpace.getLayoutParams();
                // The spacer height is 25/508 of the width, 53 px at 1080 px wide.
                paramsLinear4.height = (int) ((pixelsWidht * factorConvertion * 25.00) / 508.00);
                firstSpace.setLayoutParams(paramsLinear4);

                voucher = (LinearLayout) findViewById(R.id.voucher);
                ViewGroup.LayoutParams paramsLinear5 = voucher.getLayoutParams();
                // The voucher card's height is 415/508 of the screen width: 882 px on a screen
                // 1080 px wide.
                paramsLinear5.height = (int) ((pixelsWidht * factorConvertion * 415.00) / 508.00);
                voucher.setLayoutParams(paramsLinear5);



            }
        }else if(notification.equals("citas_nueva")){

            // Same screen metrics as the "cita" branch; from here on this branch repeats that
            // branch's view setup and differs only in where position and the date parts come from.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;
            int dpi = displayMetrics.densityDpi;
            double factorConvertion = (dpi / 160.0);
            double heightPixels = height / factorConvertion;
            double pixelsWidht = width / factorConvertion;

            // All four extras must be numeric strings. position indexes SplashActivity's lists,
            // month is already zero based (0 shows "Enero") and week is already 1 to 7 with 1 as
            // "Dom", because neither is shifted here as in the "cita" branch. The day is shown
            // exactly as given.
            String position=getIntent().getExtras().getString("position");
            String dayOfMonth=getIntent().getExtras().getString("day");
            String monthOfYear=getIntent().getExtras().getString("month");
            String dayOfWeek=getIntent().getExtras().getString("week");
            String monthName="";
            String weekName="";
            switch (Integer.parseInt(monthOfYear))

            {
                case 0:
                    monthName = "Enero";
                    break;

                case 1:
                    monthName = "Febrero";
                    break;

                case 2:
                    monthName = "Marzo";
                    break;

                case 3:
                    monthName = "Abril";
                    break;

                case 4:
                    monthName = "Mayo";
                    break;
                case 5:
                    monthName = "Junio";
                    break;
                case 6:
                    monthName = "Julio";
                    break;
                case 7:
                    monthName = "Agosto";
                    break;
                case 8:
                    monthName = "Setiembre";
                    break;
                case 9:
                    monthName = "Octubre";
                    break;
                case 10:
                    monthName = "Noviembre";
                    break;
                case 11:
                    monthName = "Diciembre";
                    break;
            }

            switch (Integer.parseInt(dayOfWeek)) {

                case 1:
                    weekName = "Dom";
                    break;

                case 2:
                    weekName = "Lunes";
                    break;

                case 3:
                    weekName = "Martes";
                    break;

                case 4:
                    weekName = "Miércoles";
                    break;

                case 5:
                    weekName = "Jueves";
                    break;
                case 6:
                    weekName = "Viernes";
                    break;
                case 7:
                    weekName = "Sábado";
                    break;

            }

            back = (ImageView) findViewById(R.id.back);
            logo = (ImageView) findViewById(R.id.logo);
            GlideApp.with(this).load(R.drawable.logo_largo_colores_mitad).into(logo);

            back.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {

                                            onBackPressed();
                                        }


                                    }
            );

            linearLayout = (LinearLayout) findViewById(R.id.titleLinearMain2);
            ViewGroup.LayoutParams paramsLinear3 = linearLayout.getLayoutParams();
            paramsLinear3.height = (int) ((pixelsWidht * factorConvertion * 70.00) / 508.00);
            linearLayout.setLayoutParams(paramsLinear3);

            textView = (TextView) findViewById(R.id.textView);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((pixelsWidht * factorConvertion * 30.00) / 508.00));

            text1 = (TextView) findViewById(R.id.text1);
            text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((pixelsWidht * factorConvertion * 22.00) / 508.00));

            text2 = (TextView) findViewById(R.id.text2);
            text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((pixelsWidht * factorConvertion * 34.00) / 508.00));
            text2.setText(SplashActivity.proximoTratamiento.get(Integer.parseInt(position)));

            text3 = (TextView) findViewById(R.id.text3);
            text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((pixelsWidht * factorConvertion * 22.00) / 508.00));

            text4 = (TextView) findViewById(R.id.text4);
            String hourr;
            if(SplashActivity.proximaHora.get(Integer.parseInt(position)).substring(6).equals("AM")){
                hourr=SplashActivity.proximaHora.get(Integer.parseInt(position)).substring(0,6)+"am";
            }else{
                hourr=SplashActivity.proximaHora.get(Integer.parseInt(position)).substring(0,6)+"pm";
            }
            text4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((pixelsWidht * factorConvertion * 25.00) / 508.00));
            text4.setText(weekName+" "+dayOfMonth+" de "+monthName+", "+hourr);

            text5 = (TextView) findViewById(R.id.text5);
            text5.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((pixelsWidht * factorConvertion * 22.00) / 508.00));

            text6 = (TextView) findViewById(R.id.text6);
            text6.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((pixelsWidht * factorConvertion * 25.00) / 508.00));
            // Same index rule as in the other branch: position must fit proximoTratamiento,
            // proximaHora and proximoDoctor.
            text6.setText(SplashActivity.proximoDoctor.get(Integer.parseInt(position)));

            firstSpace = (LinearLayout) findViewById(R.id.firstSpace);
            ViewGroup.LayoutParams paramsLinear4 = firstSpace.getLayoutParams();
            paramsLinear4.height = (int) ((pixelsWidht * factorConvertion * 25.00) / 508.00);
            firstSpace.setLayoutParams(paramsLinear4);

            voucher = (LinearLayout) findViewById(R.id.voucher);
            ViewGroup.LayoutParams paramsLinear5 = voucher.getLayoutParams();
            paramsLinear5.height = (int) ((pixelsWidht * factorConvertion * 415.00) / 508.00);
            voucher.setLayoutParams(paramsLinear5);


        }






    }
}
