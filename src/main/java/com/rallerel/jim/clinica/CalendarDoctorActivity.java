/*
 * Shows a doctor's bookable appointment days on a month calendar and, when a bookable day is
 * tapped, fetches that day's slots from the server before opening ScheduleDoctorActivity. onCreate
 * reads the doctor's weekday flags from the intent and expands each enabled weekday from Monday to
 * Saturday into 17 weekly dates, or 18 entries when that weekday is today, with today listed
 * twice. It collects them in selectableDays, which every decorator and the tap listener consult. A
 * tap records the date in static fields, moves the tapped-day highlight, and queues a POST only
 * for bookable days. The response fills the static available list, which is forwarded with the
 * tapped date and the treatment extras.
 */
package com.rallerel.jim.clinica;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.format.ArrayWeekDayFormatter;
import com.prolificinteractive.materialcalendarview.format.MonthArrayTitleFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarDoctorActivity extends AppCompatActivity {

    LinearLayout calendarDoctorCitas;
    MaterialCalendarView calendarView;
    LinearLayout linearLayout, linearLayout2;
    TextView text2, text3;
    TextView textView, textView2;
    LinearLayout space, space1;
    LinearLayout buttons;
    ImageView back;
    /**
     * Replaced in onCreate by the list of bookable days, so until then it is empty.
     */
    ArrayList<CalendarDay> calendarDays = new ArrayList<CalendarDay>();
    /**
     * Slot values from the latest server response; cleared and refilled on each response and
     * passed as an extra to the next screen.
     */
    static ArrayList<String> available = new ArrayList<String>();
    static int count = 0;
    /**
     * Adds a decorator that gives every day in calendarDays the my_border_calendar background.
     */
    public void decorateCalendarDays() {

        // Add a decorator
        calendarView.addDecorator(new DayViewDecorator() {
            @Override
            public boolean shouldDecorate(CalendarDay day) {
                // Reads the field each time the decorator is evaluated, so it matches whatever
                // list calendarDays holds at that moment, using CalendarDay equality.
                return calendarDays.contains(day);
            }

            @Override
            public void decorate(DayViewFacade view) {
                view.setBackgroundDrawable(ContextCompat.getDrawable(CalendarDoctorActivity.this, R.drawable.my_border_calendar));
            }
        });
    }

    static String fecha;
    static String dayWeek;
    static String numberDay;
    static String numberMonth;
    /**
     * Static reference to the most recently created instance of this activity, set in onCreate.
     */
    static CalendarDoctorActivity instance;
    static CalendarDay current;
    /**
     * Decorator of the most recent tap; null until the first tap, and swapped on each tap so only
     * one tapped-day highlight stays attached.
     */
    DayViewDecorator tappedDay;
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_doctor);

        // Needs the intent extras and at least six entries in days, indexed 0 for Monday through 5
        // for Saturday; an entry equal to "Si" makes that weekday bookable. Fewer entries make get
        // throw IndexOutOfBoundsException.
        final ArrayList<String> daysDoctor = getIntent().getExtras().getStringArrayList("days");
        // Kept as a string and parsed with Integer.parseInt wherever it indexes the SplashActivity
        // doctor lists.
        final String positionDoctor = getIntent().getExtras().getString("positionDoctor");
        final  String tratamiento = getIntent().getExtras().getString("tratamiento");
        final String tratamientoId = getIntent().getExtras().getString("tratamientoId");

        DisplayMetrics displaymetrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;

        instance = CalendarDoctorActivity.this;

        // Pixels per dp, for example 480/160 = 3 and 240/160 = 1.5.
        double factorConvertion = displaymetrics.densityDpi / 160.0;


        double heightDp = (height/factorConvertion);
        double pixelsWidht = (width/factorConvertion);

        calendarView = (MaterialCalendarView) findViewById(R.id.calendarCitas);
        calendarView.setTitleFormatter(new MonthArrayTitleFormatter(getResources().getTextArray(R.array.custom_months)));
        calendarView.setWeekDayFormatter(new ArrayWeekDayFormatter(getResources().getTextArray(R.array.custom_weekdays)));

        final ArrayList<CalendarDay> monday = new ArrayList<CalendarDay>();
        final ArrayList<CalendarDay> tuesday = new ArrayList<CalendarDay>();
        final ArrayList<CalendarDay> wednesday = new ArrayList<CalendarDay>();
        final ArrayList<CalendarDay> thursday = new ArrayList<CalendarDay>();
        final ArrayList<CalendarDay> friday = new ArrayList<CalendarDay>();
        final ArrayList<CalendarDay> saturday = new ArrayList<CalendarDay>();

        Calendar calendar = Calendar.getInstance();

        // Accumulates bookable dates across all weekdays in weekday order, not date order;
        // duplicates are harmless because the list is only queried with contains.
        final ArrayList<CalendarDay> selectableDays = new ArrayList<CalendarDay>();


            if(daysDoctor.get(0).equals("Si")){
                Calendar calendar2 = Calendar.getInstance();
                // Today's weekday and date are taken at a fixed UTC-5 offset, not the device zone,
                // so near midnight "today" can differ from the device's date.
                TimeZone tzone = TimeZone.getTimeZone("GMT-5:00");
                calendar2.setTimeZone(tzone);
                int today = calendar2.get(Calendar.DAY_OF_WEEK);

                int daysUntilNext = 0;
                if(today == Calendar.MONDAY){

                    selectableDays.add(CalendarDay.from(calendar2));

                }else{
                    // Days forward to the next Monday, with Calendar numbering Sunday as 1 and
                    // Saturday as 7. Thursday (5) gives (7 - 5 + 2) % 7 = 4, and Sunday (1) gives
                    // 8 % 7 = 1.
                    daysUntilNext = (7 - today + Calendar.MONDAY) % 7;

                }


                // When today is Monday, daysUntilNext stays 0, so today is added a second time
                // here.
                calendar2.add(Calendar.DAY_OF_YEAR, daysUntilNext); // add those days.
                CalendarDay upcomingMonday = CalendarDay.from(calendar2);
                selectableDays.add(upcomingMonday);


                // Sixteen further weekly steps, so each enabled weekday covers 17 consecutive
                // weeks from the first occurrence.
                for(int i = 0; i < 16; i++ ) {
                    calendar2.add(Calendar.DAY_OF_YEAR, 7);
                    upcomingMonday = CalendarDay.from(calendar2);
                    selectableDays.add(upcomingMonday);
                }
            }


            // Same expansion for Tuesday, flag index 1.
            if(daysDoctor.get(1).equals("Si")){

                Calendar calendar3 = Calendar.getInstance();
                TimeZone tzone = TimeZone.getTimeZone("GMT-5:00");
                calendar3.setTimeZone(tzone);
                int today = calendar3.get(Calendar.DAY_OF_WEEK);

                int daysUntilNext = 0;

                if(today == Calendar.TUESDAY){

                    selectableDays.add(CalendarDay.from(calendar3));


                }else{
                    // For example, today Friday (6): (7 - 6 + 3) % 7 = 4, and Friday plus 4 days
                    // is Tuesday.
                    daysUntilNext = (7 - today + Calendar.TUESDAY) % 7;

                }

                calendar3.add(Calendar.DAY_OF_YEAR, daysUntilNext); // add those days.
                CalendarDay upcomingtuesday = CalendarDay.from(calendar3);
                selectableDays.add(upcomingtuesday);

                for(int i = 0; i < 16; i++ ) {
                    calendar3.add(Calendar.DAY_OF_YEAR, 7);
                    upcomingtuesday = CalendarDay.from(calendar3);
                    selectableDays.add(upcomingtuesday);
                }
            }


            // Same expansion for Wednesday, flag index 2.
            if(daysDoctor.get(2).equals("Si")){

                Calendar calendar4 = Calendar.getInstance();
                TimeZone tzone = TimeZone.getTimeZone("GMT-5:00");
                calendar4.setTimeZone(tzone);
                int today = calendar4.get(Calendar.DAY_OF_WEEK);

                int daysUntilNext = 0;
                if(today == Calendar.WEDNESDAY){

                    selectableDays.add(CalendarDay.from(calendar4));

                }else{
                    // For example, today Monday (2): (7 - 2 + 4) % 7 = 2, reaching Wednesday.
                    daysUntilNext = (7 - today + Calendar.WEDNESDAY) % 7;

                }

                calendar4.add(Calendar.DAY_OF_YEAR, daysUntilNext); // add those days.
                CalendarDay upcomingwednesday = CalendarDay.from(calendar4);
                selectableDays.add(upcomingwednesday);

                for(int i = 0; i < 16; i++ ) {
                    calendar4.add(Calendar.DAY_OF_YEAR, 7);
                    upcomingwednesday = CalendarDay.from(calendar4);
                    selectableDays.add(upcomingwednesday);
                }
            }


            // Same expansion for Thursday, flag index 3.
            if(daysDoctor.get(3).equals("Si")){

                Calendar calendar5 = Calendar.getInstance();
                TimeZone tzone = TimeZone.getTimeZone("GMT-5:00");
                calendar5.setTimeZone(tzone);
                int today = calendar5.get(Calendar.DAY_OF_WEEK);

                int daysUntilNext = 0;
                if(today == Calendar.THURSDAY){

                    selectableDays.add(CalendarDay.from(calendar5));

                }else{
                    // For example, today Sunday (1): (7 - 1 + 5) % 7 = 4, reaching Thursday.
                    daysUntilNext = (7 - today + Calendar.THURSDAY) % 7;

                }

                calendar5.add(Calendar.DAY_OF_YEAR, daysUntilNext); // add those days.
                CalendarDay upcomingthursday = CalendarDay.from(calendar5);
                selectableDays.add(upcomingthursday);

                for(int i = 0; i < 16; i++ ) {
                    calendar5.add(Calendar.DAY_OF_YEAR, 7);
                    upcomingthursday = CalendarDay.from(calendar5);
                    selectableDays.add(upcomingthursday);
                }
            }

            // Same expansion for Friday, flag index 4.
            if(daysDoctor.get(4).equals("Si")){

                Calendar calendar6 = Calendar.getInstance();
                TimeZone tzone = TimeZone.getTimeZone("GMT-5:00");
                calendar6.setTimeZone(tzone);
                int today = calendar6.get(Calendar.DAY_OF_WEEK);

                int daysUntilNext = 0;
                if(today == Calendar.FRIDAY){

                    selectableDays.add(CalendarDay.from(calendar6));

                }else{
                    // For example, today Saturday (7): (7 - 7 + 6) % 7 = 6, reaching the following
                    // Friday.
                    daysUntilNext = (7 - today + Calendar.FRIDAY) % 7;

                }

                calendar6.add(Calendar.DAY_OF_YEAR, daysUntilNext); // add those days.
                CalendarDay upcomingfriday = CalendarDay.from(calendar6);
                selectableDays.add(upcomingfriday);

                for(int i = 0; i < 16; i++ ) {
                    calendar6.add(Calendar.DAY_OF_YEAR, 7);
                    upcomingfriday = CalendarDay.from(calendar6);
                    selectableDays.add(upcomingfriday);
                }
            }


            // Same expansion for Saturday, flag index 5; no weekday flag covers Sunday.
            if(daysDoctor.get(5).equals("Si")){

                Calendar calendar7 = Calendar.getInstance();
                TimeZone tzone = TimeZone.getTimeZone("GMT-5:00");
                calendar7.setTimeZone(tzone);
                int today = calendar7.get(Calendar.DAY_OF_WEEK);

                int daysUntilNext = 0;
                if(today == Calendar.SATURDAY){

                    selectableDays.add(CalendarDay.from(calendar7));

                }else{
                    // For example, today Sunday (1): (7 - 1 + 7) % 7 = 6, reaching Saturday.
                    daysUntilNext = (7 - today + Calendar.SATURDAY) % 7;

                }

                calendar7.add(Calendar.DAY_OF_YEAR, daysUntilNext); // add those days.
                CalendarDay upcomingsaturday = CalendarDay.from(calendar7);
                selectableDays.add(upcomingsaturday);

                for(int i = 0; i < 16; i++ ) {
                    calendar7.add(Calendar.DAY_OF_YEAR, 7);
                    upcomingsaturday = CalendarDay.from(calendar7);
                    selectableDays.add(upcomingsaturday);
                }
            }


        // Both names now refer to the same list object, so the decorator of decorateCalendarDays
        // sees exactly these days.
        calendarDays = selectableDays;

        // Runs on every tap, bookable or not; non-bookable days are only deselected and
        // highlighted with nothing.
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull final CalendarDay date, boolean selected) {

                // These static fields are overwritten by each tap; the request below sends on the
                // values of its own tap.
                dayWeek = "";
                numberDay = "";
                numberMonth = "";
                current = date;

                // Zero-pads to two digits, so day 7 becomes "07".
                String day = ""+current.getDay();

                if(day.length() < 2){
                    day = "0" + day;
                }

                numberDay = day;

                // The +1 treats CalendarDay's month as zero-based like Calendar.MONTH, so index 2
                // becomes "03".
                String month = ""+(current.getMonth()+1);

                if(month.length() < 2){
                    month = "0" + month;
                }

                numberMonth = month;

                String year = ""+current.getYear();

                // Day 7 in month index 2 gives "07/03/" followed by the full year.
                fecha = ""+day+"/"+ month +"/"+current.getYear();
                // Weekday number as Calendar counts it, so a Monday gives "2" and a Saturday gives
                // "7".
                dayWeek = ""+current.getCalendar().get(Calendar.DAY_OF_WEEK);

                // Undoes the widget's own selection of a day the doctor does not see patients on;
                // the listener keeps running, but the request further down is skipped.
                if(!selectableDays.contains(date)){
                    calendarView.setDateSelected(date, false);

                }


                // Marks only the tapped day, and only when it is bookable. The previous tap's
                // decorator is removed first.
                DayViewDecorator dm = new DayViewDecorator() {
                    @Override
                    public boolean shouldDecorate(CalendarDay day) {
                        // Compares days by their string form, and matches nothing at all when the
                        // tapped date is not bookable.
                        return date.toString().equals(day.toString())&&selectableDays.contains(date);
                    }

                    @Override
                    public void decorate(DayViewFacade view) {

                        view.setBackgroundDrawable(ContextCompat.getDrawable(CalendarDoctorActivity.this, R.drawable.calendar_border_3));
                    }


                };

                DayViewDecorator dm1 = new DayViewDecorator() {
                    @Override
                    public boolean shouldDecorate(CalendarDay day) {
                        return selectableDays.contains(day);
                    }

                    @Override
                    public void decorate(DayViewFacade view) {

                        view.setBackgroundDrawable(ContextCompat.getDrawable(CalendarDoctorActivity.this, R.drawable.my_border_calendar));
                    }
                };

                // Detaches the previous tap's highlight before attaching this one; with no earlier
                // tap, tappedDay is still null.
                calendarView.removeDecorator(tappedDay);
                tappedDay = dm;
                calendarView.addDecorator(dm);
                final String fechaTapped = fecha, dayWeekTapped = dayWeek, numberDayTapped = numberDay, numberMonthTapped = numberMonth;

                // A POST with no body: doctor id, date and weekday number travel in the query
                // string, such as fecha=07/03/ plus year and day=2. The doctor id is looked up in
                // SplashActivity.doctorId by the parsed position.
                JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.POST, Config.server+"get_citas.php?doctorId="+SplashActivity.doctorId.get(Integer.parseInt(positionDoctor))+"&fecha="+fecha+"&day="+dayWeek, null, new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        // Emptied first so slots from an earlier tap never mix with this response.
                        available.clear();

                        for(int count = 0; count < response.length(); count++){

                            try{

                                JSONObject jsonObject = response.getJSONObject(count);
                                // An element that is not an object or lacks "available" is skipped
                                // by the empty catch, so the list can be shorter than the
                                // response.
                                available.add(jsonObject.getString("available"));

                            }catch(JSONException e){

                            }

                        }


                        // Opens the next screen only after a successful response, with the date
                        // of the tap that sent the request.
                        Intent toChooseTratamiento = new Intent(CalendarDoctorActivity.this, ScheduleDoctorActivity.class);
                        // Passes the static list itself, filled just above.
                        toChooseTratamiento.putStringArrayListExtra("available", available);
                        toChooseTratamiento.putExtra("positionDoctor", ""+positionDoctor);
                        toChooseTratamiento.putExtra("tratamiento", ""+tratamiento);
                        toChooseTratamiento.putExtra("fecha", fechaTapped);
                        toChooseTratamiento.putExtra("tratamientoId", tratamientoId);
                        toChooseTratamiento.putExtra("dayWeek", ""+dayWeekTapped);
                        toChooseTratamiento.putExtra("numberDay", ""+numberDayTapped);
                        toChooseTratamiento.putExtra("numberMonth", ""+numberMonthTapped);
                        startActivity(toChooseTratamiento);

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Picks the toast text by Volley error class; any other failure, such as a
                        // parse error, falls to the last branch.
                        if(error instanceof NoConnectionError){
                            Toast.makeText(CalendarDoctorActivity.this, "No cuenta con conexion a Internet", Toast.LENGTH_SHORT).show();
                        }else if(error instanceof TimeoutError){
                            Toast.makeText(CalendarDoctorActivity.this, "Tu conexión a Internet esta lenta ", Toast.LENGTH_SHORT).show();
                        }else if(error instanceof ServerError){
                            Toast.makeText(CalendarDoctorActivity.this, "Lo sentimos , intente conectarse en unas horas", Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(CalendarDoctorActivity.this, "Lo siento , intente conectarse en unas horas", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // Only bookable days reach the network, so a request and the screen change happen
                // only for days in selectableDays.
                if(selectableDays.contains(current)){
                    MySingletonAvailableDate.getMyInstance(CalendarDoctorActivity.this).addToRequestQueu(jsonArrayRequest);
                }
            }
        });

        // Permanent highlight of every bookable day, attached once at setup and never removed,
        // unlike the per-tap decorator.
        calendarView.addDecorator(new DayViewDecorator() {
            @Override
            public boolean shouldDecorate(CalendarDay day) {
                return selectableDays.contains(day);
            }

            @Override
            public void decorate(DayViewFacade view) {
                view.setBackgroundDrawable(ContextCompat.getDrawable(CalendarDoctorActivity.this, R.drawable.my_border_calendar));
            }
        });



        // Title bar height is 50/508 of the screen width in pixels.
        linearLayout = (LinearLayout) findViewById(R.id.titleLinearAsk);
        ViewGroup.LayoutParams paramsLinear3 = linearLayout.getLayoutParams();
        // pixelsWidht * factorConvertion gives back the screen width, so sizes are fractions of a
        // 508-unit width. At 1080 px wide, 1080 * 50 / 508 = 106 px.
        paramsLinear3.height = (int) (( pixelsWidht * factorConvertion * 50) / 508);
        linearLayout.setLayoutParams(paramsLinear3);

        textView = (TextView) findViewById(R.id.textView);
        // Text size in raw pixels, 30/508 of the width; at 1080 px wide, 1080 * 30 = 32400, and
        // the integer division by 508 gives 63.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ( pixelsWidht * factorConvertion * 30) / 508);

        linearLayout2 = (LinearLayout) findViewById(R.id.titleLinearAsk2);
        ViewGroup.LayoutParams paramsLinear4 = linearLayout.getLayoutParams();
        paramsLinear4.height = (int) (( pixelsWidht * factorConvertion * 50) / 508);
        linearLayout2.setLayoutParams(paramsLinear4);

        textView2 = (TextView) findViewById(R.id.textView2);
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ( pixelsWidht * factorConvertion * 30) / 508);
        // Shows "Dr. " followed by the first-name and name entries at the same doctor index as the
        // request uses.
        textView2.setText("Dr. "+SplashActivity.doctorFirstName.get(Integer.parseInt(positionDoctor))+" "+SplashActivity.doctorName.get(Integer.parseInt(positionDoctor)));

        calendarDoctorCitas = (LinearLayout) findViewById(R.id.calendarCitasDoctor);
        ViewGroup.LayoutParams paramsLinear5 = calendarDoctorCitas.getLayoutParams();
        // Calendar container height is 440/508 of the width: 1080 * 440 / 508 = 935.4, truncated
        // to 935 px.
        paramsLinear5.height = (int) (( pixelsWidht * factorConvertion * 440) / 508);
        calendarDoctorCitas.setLayoutParams(paramsLinear5);

        space = (LinearLayout) findViewById(R.id.space);
        space1 = (LinearLayout) findViewById(R.id.space1);
        ViewGroup.LayoutParams paramsLinear6 = space.getLayoutParams();
        // Upper spacer is 30/508 of the width, 63 px at 1080 wide.
        paramsLinear6.height =(int) (( pixelsWidht * factorConvertion * 30) / 508);
        space.setLayoutParams(paramsLinear6);

        ViewGroup.LayoutParams paramsLinear66 = space1.getLayoutParams();
        // Lower spacer is 55/508 of the width: 1080 * 55 / 508 = 116.9, truncated to 116 px.
        paramsLinear66.height =(int) (( pixelsWidht * factorConvertion * 55) / 508);
        space1.setLayoutParams(paramsLinear66);

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon does the same as the system back button, closing this screen and
                // returning to the previous one.
                onBackPressed();
            }
        });
    }
}
