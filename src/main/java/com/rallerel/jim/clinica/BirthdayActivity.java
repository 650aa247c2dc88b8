/*
 * Lets the user pick a birth date on a calendar that opens on the date passed in "dateNow".
 * Picking a day stores it under "fecha_nac" in the default shared preferences as a zero-padded
 * dd/MM/yyyy string and restarts EditarPerfilActivity in a cleared task.
 */
package com.rallerel.jim.clinica;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class BirthdayActivity extends AppCompatActivity {
    MaterialCalendarView mc1;
    ImageView back;
    private LinearLayout linearLayout;
    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthday);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;


        // Pixels per dp, as in the other screens, so 240 dpi gives 1.5.
        double factorConvertion = displayMetrics.densityDpi / 160.0;

        double height2 = height / factorConvertion;
        double width2 = width / factorConvertion;

        final String dateNow = getIntent().getExtras().getString("dateNow");

        linearLayout = (LinearLayout) findViewById(R.id.titleBirthday);
        ViewGroup.LayoutParams paramsLinear3 = linearLayout.getLayoutParams();
        // Same width scale as the other screens: the title height is width pixels * 70 / 508.
        paramsLinear3.height = (int) (width2 * factorConvertion * 70 / 508);
        linearLayout.setLayoutParams(paramsLinear3);

        textView = (TextView) findViewById(R.id.textView);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (width2 * factorConvertion * 30 / 508));

        back = (ImageView) findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // dateNow is expected as dd/MM/yyyy
        Integer day = Integer.parseInt(dateNow.substring(0, 2));
        // Characters 3 and 4 hold the month, and one is subtracted because GregorianCalendar
        // counts months from zero, so "03" becomes 2.
        Integer month = Integer.parseInt(dateNow.substring(3, 5))-1;
        Integer year = Integer.parseInt(dateNow.substring(6, 10));

        Calendar calendar = new GregorianCalendar(year, month, day);
        mc1 = (MaterialCalendarView) findViewById(R.id.calendarCitas);
        // Selecting the date and also making it current opens the calendar on dateNow's month with
        // that day marked.
        mc1.setDateSelected(calendar, true);
        mc1.setCurrentDate(calendar);

        mc1.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                String day, month, year;
                day = "" + date.getDay();
                month = "" + date.getMonth();
                year = "" + date.getYear();
                // Day and month are padded to two digits to match the dd/MM/yyyy form parsed
                // above, so day 5 becomes "05"; the year is not padded.
                if(day.length()==1){
                    day="0"+day;
                }
                // Adds back the one removed when parsing, reversing the zero-based month, so month
                // index 8 becomes "09".
                month = "" +(Integer.parseInt(month)+1);
                if(month.length()==1){
                    month="0"+month;
                }
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("fecha_nac",""+day+"/"+month+"/"+year);
                // apply() writes to disk in the background, but the new value is already in the
                // in-memory preferences when EditarPerfilActivity starts.
                editor.apply();
                Intent fromTokenToLogin = new Intent(getApplicationContext(),EditarPerfilActivity.class);
                // The cleared task removes this screen and those under it, so back from the
                // profile does not return here.
                fromTokenToLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(fromTokenToLogin);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
    }
}
