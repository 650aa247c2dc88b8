/*
 * Builds the appointments screen. Every panel height and text size is set from the "width" and
 * "factor" arguments against a 508-unit design width. The upcoming appointment dates held in
 * SplashActivity's shared lists are marked on the calendar. Tapping one of those dates, or the
 * next-appointment panel for the earliest one, opens Main2Activity with that appointment's index
 * and date parts. The sums from the treatment lists decide which of two button rows is shown, and
 * that choice is recorded in the static exception field. The arguments and the SplashActivity
 * lists must be filled before onCreateView runs.
 */
package com.rallerel.jim.clinica;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.format.ArrayWeekDayFormatter;
import com.prolificinteractive.materialcalendarview.format.MonthArrayTitleFormatter;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class CitasFragment extends Fragment {

    private LinearLayout calendarCitasFirst,titleFragmentCitas,spaceLeftTitleCitas,nexCitas,pedirCita,butonesCita,blankSpace,butonesCita2;
    private TextView titleTextCitas,tex1,tex2,tex3,text4,cronogramaText,tratamientoText;
    private MaterialCalendarView calendarCitas;
    private TabLayout layoutTabCitas;
    /**
     * Shared by every instance and unset until onCreateView has run once; then it holds "si" when
     * only the second button row is shown and "no" when the first row is shown.
     */
    static String exception;


    Button doctor, tratamiento,tratamiento2;





    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_citas,container,false);

        // getArguments() must not be null here; a missing key reads as 0.0, which makes every
        // scaled size below 0.
        final double width = getArguments().getDouble("width");
        final double height = getArguments().getDouble("height");
        double factor = getArguments().getDouble("factor");


        calendarCitasFirst = (LinearLayout)view.findViewById(R.id.calendarCitasFirst);
        ViewGroup.LayoutParams paramsTitleLinearPayment2 = calendarCitasFirst.getLayoutParams();
        // Each size in this method is width*factor times a design measure over 508. For example,
        // width 360 and factor 1 give 360*439/508 = 311.1, truncated to 311 px.
        paramsTitleLinearPayment2.height = (int)(width*factor*(439./508.));
        calendarCitasFirst.setLayoutParams(paramsTitleLinearPayment2);

        titleFragmentCitas = (LinearLayout)view.findViewById(R.id.titleFragmentCitas);
        ViewGroup.LayoutParams paramsTitleLinearPayment = titleFragmentCitas.getLayoutParams();
        paramsTitleLinearPayment.height = (int)(width*factor*(74./508.));
        titleFragmentCitas.setLayoutParams(paramsTitleLinearPayment);

        spaceLeftTitleCitas = (LinearLayout)view.findViewById(R.id.spaceLeftTitleCitas);
        ViewGroup.LayoutParams paramsSpaceLeftTitleCitas = spaceLeftTitleCitas.getLayoutParams();
        paramsSpaceLeftTitleCitas.width = (int)(width*factor*(30./508.));
        spaceLeftTitleCitas.setLayoutParams(paramsSpaceLeftTitleCitas);

        titleTextCitas = (TextView)view.findViewById(R.id.titleTextCitas);
        // COMPLEX_UNIT_PX makes the scaled value a raw pixel size, so text grows with the panels
        // instead of with the user's font setting.
        titleTextCitas.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(width*factor*(28./508.)));


        calendarCitas = (MaterialCalendarView)view.findViewById(R.id.calendarCitas);

        calendarCitas.setTitleFormatter(new MonthArrayTitleFormatter(getResources().getTextArray(R.array.custom_months)));
        calendarCitas.setWeekDayFormatter(new ArrayWeekDayFormatter(getResources().getTextArray(R.array.custom_weekdays)));


        nexCitas = (LinearLayout)view.findViewById(R.id.nextCita);

        // The panel is hidden only for this exact summary text; its click listener is attached
        // further down only when there is at least one appointment date.
        if (SplashActivity.days.equals("No hay citas")){
            nexCitas.setVisibility(LinearLayout.GONE);
        }

        ViewGroup.LayoutParams paramsTitleLinearPayment3 = nexCitas.getLayoutParams();
        paramsTitleLinearPayment3.height = (int)(width*factor*(74./508.));
        nexCitas.setLayoutParams(paramsTitleLinearPayment3);


        // All calendar marking and both listeners depend on the parsed date arrays, so they are
        // set up only when there is at least one date.
        if (SplashActivity.proximoFecha.size()!=0) {

            final String[] year = new String[SplashActivity.proximoFecha.size()];
            final String[] month = new String[SplashActivity.proximoFecha.size()];
            final String[] day = new String[SplashActivity.proximoFecha.size()];

            final String[] week = new String[SplashActivity.proximaHora.size()];
            final Calendar[] calendar = new GregorianCalendar[SplashActivity.proximoFecha.size()];



            for (int i = 0; i < SplashActivity.proximoFecha.size(); i++) {


                week[i] = SplashActivity.week.get(i);


                // Each date string is read by fixed positions: characters 0-1 are the day, 3-4 the
                // month and 6-9 the year, so any other layout fails in parseInt or substring.
                year[i] = SplashActivity.proximoFecha.get(i).substring(6, 10);
                month[i] = SplashActivity.proximoFecha.get(i).substring(3, 5);
                day[i] = SplashActivity.proximoFecha.get(i).substring(0, 2);


                // GregorianCalendar months are zero-based, hence the minus one.
                calendar[i] = new GregorianCalendar(Integer.parseInt(year[i]), (Integer.parseInt(month[i]) - 1), Integer.parseInt(day[i]));

                calendarCitas.setDateSelected(calendar[i], true);

            }


            // Index of the earliest appointment
            int less = 0;
            // Linear scan for the smallest date; the strict comparison keeps the lower index when
            // two appointments share a day.
            for (int i = 1; i < SplashActivity.proximoFecha.size(); i++) {
                if (calendar[i].compareTo(calendar[less]) < 0) {
                    less = i;
                }
            }

            final int lesss = less;
            // The earliest appointment's extras are computed once here for the panel listener. The
            // month is made zero-based to match date.getMonth() as compared in the tap listener.
            // The stored week value is sent shifted by one, while the tap path sends
            // Calendar.DAY_OF_WEEK.
            final String weekk = "" + (Integer.parseInt(week[lesss]) + 1);
            final String dayy = day[lesss];
            final String monthh = "" + (Integer.parseInt(month[lesss]) - 1);
            final String yearr = year[lesss];


            // A tap toggles the tapped day's selection in the widget, so this listener decides
            // what stays selected and whether to open the appointment.
            calendarCitas.setOnDateChangedListener(new OnDateSelectedListener() {
                @Override
                public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                    boolean op = true;

                    int i = 0;
                    while (i < SplashActivity.proximoFecha.size() && op) {

                        // Compares the parsed parts with the tapped CalendarDay, using the
                        // zero-based month; the first matching index wins if two entries share a
                        // date.
                        if (Integer.parseInt(year[i]) == date.getYear() && (Integer.parseInt(month[i]) - 1) == date.getMonth() && Integer.parseInt(day[i]) == date.getDay()) {

                            // Re-selects every appointment date, because tapping an already
                            // selected appointment day has just deselected it.
                            for (int k = 0; k < SplashActivity.proximoFecha.size(); k++) {
                                calendarCitas.setDateSelected(calendar[k], true);
                            }

                            Intent main = new Intent(getActivity(), Main2Activity.class);
                            // The index sent as "position" refers to the same order as
                            // SplashActivity's appointment lists.
                            String position = "" + i;
                            main.putExtra("position", position);
                            main.putExtra("day", "" + date.getDay());
                            main.putExtra("month", "" + date.getMonth());
                            main.putExtra("year", "" + date.getYear());
                            main.putExtra("week", "" + date.getCalendar().get(Calendar.DAY_OF_WEEK));
                            startActivity(main);
                            op = false;

                        } else {

                            // Keep only the appointment dates selected
                            for (int j = 0; j < SplashActivity.proximoFecha.size(); j++) {
                                calendarCitas.setDateSelected(calendar[j], true);
                            }
                            // This runs for every index checked before a match. For example,
                            // tapping the date of entry 2 first runs this branch for entries 0 and
                            // 1, and then the match branch re-selects everything. A
                            // non-appointment day ends up deselected after the loop.
                            calendarCitas.setDateSelected(date, false);

                            i++;
                        }


                    }


                }


            });


            // Opens the earliest appointment using the values captured above, so it does not
            // depend on what is selected on the calendar.
            nexCitas.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent main = new Intent(getActivity(), Main2Activity.class);

                    main.putExtra("position", "" + lesss);
                    main.putExtra("day", "" + dayy);
                    main.putExtra("month", "" + monthh);
                    main.putExtra("year", "" + yearr);
                    main.putExtra("week", "" + weekk);

                    startActivity(main);
                }
            });


        }





        tex1 = (TextView)view.findViewById(R.id.textDay);
        tex2 = (TextView)view.findViewById(R.id.textCita);
        tex3 = (TextView)view.findViewById(R.id.timeCita);
        text4 = (TextView)view.findViewById(R.id.textPedirCita);


        tex1.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(width*factor*(34./508.)));
        tex2.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(width*factor*(25./508.)));

        tex3.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(width*factor*(25./508.)));




       // Shows the single upcoming appointment's day and treatment as stored by SplashActivity.
       tex1.setText(SplashActivity.exactDay);
       tex2.setText(SplashActivity.exacTratamiento);
        String exact = "";
        // Keeps the first six characters and lower-cases the meridiem. For example, "10:30 AM"
        // gives "10:30 " + "am". Any suffix other than exactly "AM", including an empty one at
        // length 6, yields "pm".
        if (SplashActivity.exactTime!=null && SplashActivity.exactTime.length()>=6 ) {
            if (SplashActivity.exactTime.substring(6).equals("AM")) {
                exact = SplashActivity.exactTime.substring(0, 6) + "am";
            } else {
                exact = SplashActivity.exactTime.substring(0, 6) + "pm";

            }
            tex3.setText(exact);
        }else{
            tex3.setText("");
        }
        pedirCita = (LinearLayout)view.findViewById(R.id.pedirCita);
        ViewGroup.LayoutParams paramsTitleLinearPayment4 = pedirCita.getLayoutParams();
        paramsTitleLinearPayment4.height = (int)(width*factor*(60./508.));
        pedirCita.setLayoutParams(paramsTitleLinearPayment4);

        blankSpace = (LinearLayout)view.findViewById(R.id.blankSpace);
        ViewGroup.LayoutParams paramsTitleLinearPayment41 = blankSpace.getLayoutParams();
        paramsTitleLinearPayment41.height = (int)(width*factor*(60./508.));
        blankSpace.setLayoutParams(paramsTitleLinearPayment41);

        text4.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(width*factor*(26./508.)));

        butonesCita = (LinearLayout)view.findViewById(R.id.butonesCita);
        ViewGroup.LayoutParams paramsTitleLinearPayment5 = butonesCita.getLayoutParams();
        paramsTitleLinearPayment5.height = (int)(width*factor*(74./508.));
        butonesCita.setLayoutParams(paramsTitleLinearPayment5);

        butonesCita2 = (LinearLayout)view.findViewById(R.id.butonesCita2);
        ViewGroup.LayoutParams paramsTitleLinearPayment51 = butonesCita2.getLayoutParams();
        paramsTitleLinearPayment51.height = (int)(width*factor*(74./508.));
        butonesCita2.setLayoutParams(paramsTitleLinearPayment51);

        doctor = (Button)view.findViewById(R.id.doctor);
        tratamiento = (Button)view.findViewById(R.id.tratamiento);

        doctor.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(width*factor*(23./508.)));
        tratamiento.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(width*factor*(23./508.)));

        tratamiento2 = (Button)view.findViewById(R.id.tratamiento2);
        tratamiento2.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(width*factor*(23./508.)));



        // Both request buttons open AskDateActivity and differ only in the "type" extra,
        // "tratamiento" or "doctor".
        tratamiento.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent main = new Intent(getActivity(), AskDateActivity.class);
                main.putExtra("type","tratamiento");
                startActivity(main);


            }
        });

        doctor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent main = new Intent(getActivity(), AskDateActivity.class);
                main.putExtra("type","doctor");
                startActivity(main);


            }
        });




        String presupuesto;
        // There is a budget ("si") as soon as there is any treatment name.
        if (SplashActivity.nameTratamiento.size()==0){
            presupuesto="no";
        }else{
            presupuesto="si";
        }

        double totalAPagar = 0;
        double totalAPagarOrtodoncia = 0;
        // Sums aPagar for entries with a positive cantidad and activo "No". It iterates over
        // nameTratamiento's size, so cantidad, activo and aPagar need at least that many entries
        // when they are non-empty. For example, cantidad ["2","0"], activo ["No","No"] and aPagar
        // ["50","30"] give 50.
        for (int i = 0; i<SplashActivity.nameTratamiento.size();i++) {
            if (SplashActivity.cantidad.size() > 0) {
                if (SplashActivity.activo.size() > 0) {
                    if (Integer.parseInt(SplashActivity.cantidad.get(i)) > 0 && SplashActivity.activo.get(i).equals("No")) {
                        totalAPagar += Double.parseDouble(SplashActivity.aPagar.get(i));
                    }
                }
            }
        }

        // Same sum for entries whose activo is "Si", kept apart as the orthodontics total.
        for (int i = 0; i<SplashActivity.nameTratamiento.size();i++) {
            if (SplashActivity.cantidad.size() > 0) {
                if (SplashActivity.activo.size() > 0) {
                    if (Integer.parseInt(SplashActivity.cantidad.get(i)) > 0 && SplashActivity.activo.get(i).equals("Si")) {
                        totalAPagarOrtodoncia += Double.parseDouble(SplashActivity.aPagar.get(i));
                    }
                }
            }
        }



        // The alternative row's button opens AskDateTratamientoActivity with "-1" for both extras
        // instead of an appointment index.
        tratamiento2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent main = new Intent(getActivity(), AskDateTratamientoActivity.class);
                main.putExtra("position", "-1");
                main.putExtra("exception", "-1");
                startActivity(main);

            }
        });

        // The five branches reduce to two outcomes. If both totals are zero, the second row and
        // the blank space are shown and exception becomes "si", whatever presupuesto is. If any
        // total is positive, the first row is shown and exception becomes "no". Every combination
        // is covered, so exception is always set.
        if (!(totalAPagarOrtodoncia>0) && !(totalAPagar>0) && presupuesto.equals("no")){
            pedirCita.setVisibility(LinearLayout.GONE);
            butonesCita.setVisibility(LinearLayout.GONE);
            blankSpace.setVisibility(LinearLayout.VISIBLE);
            butonesCita2.setVisibility(LinearLayout.VISIBLE);
            exception = "si";
        }else if (!(totalAPagarOrtodoncia>0) && !(totalAPagar>0) && presupuesto.equals("si")){
            pedirCita.setVisibility(LinearLayout.GONE);
            butonesCita.setVisibility(LinearLayout.GONE);
            blankSpace.setVisibility(LinearLayout.VISIBLE);
            butonesCita2.setVisibility(LinearLayout.VISIBLE);
            exception = "si";
        }else if (!(totalAPagarOrtodoncia>0) && totalAPagar>0 ){
            pedirCita.setVisibility(LinearLayout.VISIBLE);
            butonesCita.setVisibility(LinearLayout.VISIBLE);
            blankSpace.setVisibility(LinearLayout.GONE);
            butonesCita2.setVisibility(LinearLayout.GONE);
            exception = "no";
        }else if (totalAPagarOrtodoncia>0 && !(totalAPagar>0) ){
            pedirCita.setVisibility(LinearLayout.VISIBLE);
            butonesCita.setVisibility(LinearLayout.VISIBLE);
            blankSpace.setVisibility(LinearLayout.GONE);
            butonesCita2.setVisibility(LinearLayout.GONE);
            exception = "no";
        }else if (totalAPagarOrtodoncia>0 && totalAPagar>0 ){
            pedirCita.setVisibility(LinearLayout.VISIBLE);
            butonesCita.setVisibility(LinearLayout.VISIBLE);
            blankSpace.setVisibility(LinearLayout.GONE);
            butonesCita2.setVisibility(LinearLayout.GONE);
            exception = "no";
        }

        return view;

    }
}
