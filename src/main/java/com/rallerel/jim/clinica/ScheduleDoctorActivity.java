/*
 * Shows the free time slots of one doctor on one chosen day and lets the user go on to
 * confirmation. onCreate reads the day, the slot list and the treatment details from the launching
 * Intent's extras. It turns the month and weekday numbers into Spanish names for the title and
 * sizes the header views in proportion to screen width. When the chosen day is the clinic's today,
 * slots whose hour has already passed are dropped before the list goes to RecyclerAdapterSchedule.
 * The confirm button forwards the extras plus the static horario to ConfirmActivity, and every
 * back path goes through onBackPressed.
 */
package com.rallerel.jim.clinica;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class ScheduleDoctorActivity extends AppCompatActivity {

    LinearLayout buttons;
    LinearLayout calendarDoctorCitas;
    NestedScrollView scroll;
    LinearLayout linear22;
    LinearLayout linearLayout;
    TextView textView;
    LinearLayout linearLayout2;
    TextView textView2;
    Button text2;
    Button text3;
    ImageView back;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    RecyclerAdapterSchedule adapter;
    LinearLayout space;
    LinearLayout linear3;
    SimpleDateFormat sdf;
    Calendar cal;

    /**
     * Static, so every instance shares it and it outlives this activity. This class only reads it,
     * when the confirm button is clicked, so ConfirmActivity receives whatever value it holds at
     * that moment.
     */
    static String horario;

    @Override
    public void onBackPressed() {
        // This call runs before super.onBackPressed, so decorateCalendarDays acts on the calendar
        // screen before this activity closes. It goes through the static
        // CalendarDoctorActivity.instance, which must be non-null here or this throws
        // NullPointerException. The back image and the text3 button both route here too.
        CalendarDoctorActivity.instance.decorateCalendarDays();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Now, as the clinic's clock (GMT-5) reads it, whatever the device's zone: sdf formats it
        // in tz, so at 14:30 GMT-5 it gives "dd/MM/yyyy 14:30".
        cal = Calendar.getInstance();
        TimeZone tz = TimeZone.getTimeZone("GMT-5:00");
        cal.setTimeZone(tz);
        // Fixed layout: substring(0, 10) is the date, as the "fecha" extra writes it, and
        // substring(11, 13) is the hour. All zero-padded, e.g. "07/03/2024 09:30".
        sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        sdf.setTimeZone(tz);

        setContentView(R.layout.activity_schedule_doctor);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // Pixels per dp: 480 dpi gives 3.0, 420 dpi gives 2.625.
        double factorConvertion = displayMetrics.densityDpi / 160.0;
        // Screen size in dp: for example, 1080 px wide at 420 dpi gives 1080 / 2.625 ≈ 411.4 dp.
        // pixels goes to the adapter, and pixelsWidht times factorConvertion turns back into the
        // pixel width below.
        final double pixels = height / factorConvertion;
        final double pixelsWidht = width / factorConvertion;

        // Each getExtras() call assumes the Intent carries extras. Each entry of available must
        // begin with a zero-padded two-digit hour, because the filter below parses its first two
        // characters.
        final ArrayList<String> available = getIntent().getExtras().getStringArrayList("available");
        final String positionDoctor = getIntent().getExtras().getString("positionDoctor");
        final String tratamiento = getIntent().getExtras().getString("tratamiento");
        final String fecha = getIntent().getExtras().getString("fecha");
        String dayWeek = getIntent().getExtras().getString("dayWeek");
        String numberDay = getIntent().getExtras().getString("numberDay");
        String numberMonth = getIntent().getExtras().getString("numberMonth");
        // Maps a two-digit month to its Spanish name, for example "03" gives "Marzo". Any other
        // value is left as it came and is shown raw in the title, and a missing extra throws
        // NullPointerException on equals.
        if (numberMonth.equals("01"))
            numberMonth = "Enero";
        else if (numberMonth.equals("02"))
            numberMonth = "Febrero";
        else if (numberMonth.equals("03"))
            numberMonth = "Marzo";
        else if (numberMonth.equals("04"))
            numberMonth = "Abril";
        else if (numberMonth.equals("05"))
            numberMonth = "Mayo";
        else if (numberMonth.equals("06"))
            numberMonth = "Junio";
        else if (numberMonth.equals("07"))
            numberMonth = "Julio";
        else if (numberMonth.equals("08"))
            numberMonth = "Agosto";
        else if (numberMonth.equals("09"))
            numberMonth = "Setiembre";
        else if (numberMonth.equals("10"))
            numberMonth = "Octubre";
        else if (numberMonth.equals("11"))
            numberMonth = "Noviembre";
        else if (numberMonth.equals("12"))
            numberMonth = "Diciembre";

        // Weekday 1 to 7 starting at Sunday, the same numbering as Calendar.DAY_OF_WEEK, so "2"
        // gives "Lunes". Values that match no case pass through unchanged.
        if (dayWeek.equals("1"))
            dayWeek = "Domingo";
        else if (dayWeek.equals("2"))
            dayWeek = "Lunes";
        else if (dayWeek.equals("3"))
            dayWeek = "Martes";
        else if (dayWeek.equals("4"))
            dayWeek = "Miércoles";
        else if (dayWeek.equals("5"))
            dayWeek = "Jueves";
        else if (dayWeek.equals("6"))
            dayWeek = "Viernes";
        else if (dayWeek.equals("7"))
            dayWeek = "Sábado";

        // A final copy is needed because dayWeek is reassigned above, and the anonymous click
        // listener can only capture final or effectively final locals.
        final String dayWeekk = dayWeek;

        final String tratamientoId = getIntent().getExtras().getString("tratamientoId");

        scroll = (NestedScrollView) findViewById(R.id.scroll);
        ViewGroup.LayoutParams paramsLinear33 = scroll.getLayoutParams();
        // Heights here scale with screen width only, because pixelsWidht * factorConvertion is the
        // width in px again. On a 1080 px screen the scroll area gets (1080 * 550) / 508 ≈ 1169
        // px, and the int cast truncates.
        paramsLinear33.height = (int) ((pixelsWidht * factorConvertion * 550.0) / 508.0);
        scroll.setLayoutParams(paramsLinear33);

        linear22 = (LinearLayout) findViewById(R.id.linear22);
        linear3 = (LinearLayout) findViewById(R.id.linear3);

        ViewGroup.LayoutParams paramsSpaceHeadTratamiento22 = linear22.getLayoutParams();
        paramsSpaceHeadTratamiento22.height = (int) ((pixelsWidht * factorConvertion * 40.0) / 508.0);
        linear22.setLayoutParams(paramsSpaceHeadTratamiento22);

        ViewGroup.LayoutParams paramsLinear55 = linear3.getLayoutParams();
        paramsLinear55.height = (int) ((pixelsWidht * factorConvertion * 42.0) / 508.0);
        linear3.setLayoutParams(paramsLinear55);

        //Name Linear & Name
        linearLayout = (LinearLayout) findViewById(R.id.titleLinearAsk);
        ViewGroup.LayoutParams paramsLinear3 = linearLayout.getLayoutParams();
        paramsLinear3.height = (int) ((pixelsWidht * factorConvertion * 50.0) / 508.0);
        linearLayout.setLayoutParams(paramsLinear3);

        textView = (TextView) findViewById(R.id.textView);
        // Text size is set in raw px by the same width rule: 1080 * 30 / 508 ≈ 63.8, truncated to
        // 63.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((pixelsWidht * factorConvertion * 30.0) / 508.0));
        textView.setText(dayWeek + " " + numberDay + " de " + numberMonth);

        linearLayout2 = (LinearLayout) findViewById(R.id.titleLinearAsk2);
        ViewGroup.LayoutParams paramsLinear4 = linearLayout2.getLayoutParams();
        paramsLinear4.height = (int) ((pixelsWidht * factorConvertion * 50.0) / 508.0);
        linearLayout2.setLayoutParams(paramsLinear4);

        textView2 = (TextView) findViewById(R.id.textView2);
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((pixelsWidht * factorConvertion * 30.0) / 508.0));

        text2 = (Button) findViewById(R.id.text2);
        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((pixelsWidht * factorConvertion * 26.0) / 508.0));

        text3 = (Button) findViewById(R.id.text3);
        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((pixelsWidht * factorConvertion * 26.0) / 508.0));

        back = (ImageView) findViewById(R.id.back);

        text3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent toShow = new Intent(ScheduleDoctorActivity.this, ConfirmActivity.class);
                // Concatenating with "" makes a String even when the extra is missing, so a
                // missing value arrives as the text "null" rather than as a null extra.
                toShow.putExtra("positionDoctor", "" + positionDoctor);
                toShow.putExtra("horario", horario);
                toShow.putExtra("tratamiento",tratamiento);
                toShow.putExtra("fecha",fecha);
                toShow.putExtra("tratamientoId",tratamientoId);
                toShow.putExtra("dayWeek",dayWeekk);

                ScheduleDoctorActivity.this.startActivity(toShow);
            }
        });

        ArrayList<String> available2 = new ArrayList<>();

        // Filters only when the chosen day is the clinic's today (day, month and year).
        if(fecha.equals(sdf.format(cal.getTime()).substring(0, 10))) {
            for (int i = 0; i < available.size();i++) {
                // Only whole hours are compared. At 14:30 a slot "14:00" is kept (14 >= 14) and
                // "13:30" is dropped, since minutes are ignored on both sides. A slot whose first
                // two characters are not digits throws NumberFormatException.
                if(Integer.parseInt(available.get(i).substring(0, 2)) >= Integer.parseInt(sdf.format( cal.getTime()).substring(11, 13))){
                    available2.add(available.get(i));
                }
            }
            Toast.makeText(this,sdf.format( cal.getTime()).substring(11, 13)+"eli",Toast.LENGTH_SHORT).show();

        }else
            available2 = available;

        // When the day is not today, available2 is the extras list itself. An empty result,
        // including an empty slot list on another day, hides the confirm button so the user cannot
        // go on without a slot.
        if(available2.size() == 0)
            text2.setVisibility(View.GONE);


        //Adapter dinamic
        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewDoctor);
        // A single column, so the grid lays out as one vertical list.
        layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The adapter receives the filtered slots, the density factor, the screen size in dp and
        // this activity as context.
        adapter = new RecyclerAdapterSchedule(positionDoctor, available2, factorConvertion, pixelsWidht, pixels, ScheduleDoctorActivity.this);
        recyclerView.setAdapter(adapter);

    }
}
