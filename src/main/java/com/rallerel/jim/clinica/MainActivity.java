/*
 * Runs the app's five-tab main screen, where a bottom bar of icon pairs swaps Home, Citas,
 * Progreso, Payment and Us fragments into one container. onCreate measures the screen and builds
 * one Bundle of dp sizes that every fragment shares. It then picks the first tab from notification
 * extras or, when there are none, from the tab number saved in default SharedPreferences. Each tab
 * tap writes its number back to those preferences, so the next plain launch reopens that tab. A
 * back press goes through a sized confirmation dialog before the activity leaves, and
 * registerToken posts a messaging token to the server in the background.
 */
package com.rallerel.jim.clinica;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MainActivity extends AppCompatActivity {

    /**
     * Static, so one client is shared by every instance of this activity; each onCreate replaces
     * it with one built for that activity.
     */
    static GoogleApiClient googleApiClient; //instancia de clase
    /**
     * Static appointment mode; onCreate puts it back to "Insertar" on every creation, whatever
     * another screen left in it.
     */
    static String modoCita="Insertar";

    /**
     * Instead of leaving at once, back shows a confirm dialog; only its accept button reaches the
     * inherited back behaviour, through hopeBack.
     */
    @Override
    public void onBackPressed() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // Pixels per dp: 480 dpi gives 3.0 and 420 dpi gives 2.625.
        double factorConvertion = displayMetrics.densityDpi / 160.0;
        double heightDp = height / factorConvertion;
        double pixelsWidht = width / factorConvertion;

        // The dialog view is inflated fresh on each back press, so its sizes are set again every
        // time.
        AlertDialog.Builder builderClose = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.layout_close, null);
        // Outer box of the dialog layout; only its height is changed below.
        LinearLayout linearGeneral=(LinearLayout)view.findViewById(R.id.linearGeneral);
        TextView textView = (TextView) view.findViewById(R.id.salir);
        Button aceptar = (Button) view.findViewById(R.id.aceptar);
        Button cancelar = (Button) view.findViewById(R.id.cancelar);
        // Sizes are raw pixels. The width is divided by the factor and then multiplied by it
        // again, so sizes follow the screen width in pixels: 1080 px wide gives 1080*25/508, about
        // 53 px, for the title and 44 px for the buttons.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (pixelsWidht * factorConvertion * 25 / 508));
        aceptar.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (pixelsWidht * factorConvertion * 21 / 508));
        cancelar.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (pixelsWidht * factorConvertion * 21 / 508));
        ViewGroup.LayoutParams paramsLinear3 = linearGeneral.getLayoutParams();
        // The box height follows the same rule: 1080 px wide gives 1080*150/508, about 318 px.
        paramsLinear3.height=(int)(pixelsWidht * factorConvertion * 150 / 508);
        linearGeneral.setLayoutParams(paramsLinear3);

        builderClose.setView(view);
        // Listeners are attached after show(). This works because the buttons belong to the view
        // inflated above, and taps can only arrive after this method returns on the main thread.
        final AlertDialog dialogClose = builderClose.create();
        dialogClose.show();

        aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before going back, so the dialog is not left open over an activity
                // that is leaving.
                dialogClose.dismiss();
                hopeBack();
            }
        });

        cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog and the activity stays as it was.
                dialogClose.dismiss();
            }
        });

    }

    /**
     * Runs the inherited back handling and skips the override above; calling onBackPressed() from
     * the accept button would just open the dialog again.
     */
    public void hopeBack(){
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView has to come before the findViewById calls below, or they would find no
        // views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs on every create, so the subscription is repeated each time; messages sent to the
        // "news" topic reach this install.
        FirebaseMessaging.getInstance().subscribeToTopic("news");
        FirebaseInstanceId.getInstance().getToken();



        // Sign-in options ask for the user's email on top of the default sign-in data.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // enableAutoManage connects and disconnects the client along with this activity's
        // lifecycle.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, null)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        // Same screen measuring as in onBackPressed, repeated because those locals are not shared.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // Reset here so every fresh start of the main screen begins in insert mode.
        modoCita="Insertar";
        double factorConvertion = displayMetrics.densityDpi / 160.0;
        double pixels = height / factorConvertion;
        // Example: 1080 x 1920 px at 480 dpi gives a factor of 3.0, so 360 dp wide and 640 dp
        // high.
        double pixelsWidht = width / factorConvertion;

        //instancia de fragmentos
        final Bundle bundle = new Bundle();
        // Fragments get sizes in dp plus the factor that turns them back into pixels, for example
        // 360 dp x 3.0 = 1080 px. One Bundle is reused for every fragment made below, including
        // those made by later icon taps, so any "yes" value put in at start stays in it for them.
        bundle.putDouble("width", pixelsWidht);
        bundle.putDouble("height", pixels);
        bundle.putDouble("factor", factorConvertion);

        // Each tab has two ImageViews: the plain one takes taps and the one with suffix 1 marks
        // the open tab. The switching code shows one of each pair and hides the other, and only
        // the plain icons get listeners.
        final ImageView homeIcon = (ImageView) findViewById(R.id.homeFragment);
        final ImageView calendarIcon = (ImageView) findViewById(R.id.calendarFragment);
        final ImageView progressIcon = (ImageView) findViewById(R.id.progressFragment);
        final ImageView paymentIcon = (ImageView) findViewById(R.id.paymentFragment);
        final ImageView usIcon = (ImageView) findViewById(R.id.usFragment);
        final ImageView homeIconActive = (ImageView) findViewById(R.id.homeFragment1);
        final ImageView calendarIconActive = (ImageView) findViewById(R.id.calendarFragment1);
        final ImageView progressIconActive = (ImageView) findViewById(R.id.progressFragment1);
        final ImageView paymentIconActive = (ImageView) findViewById(R.id.paymentFragment1);
        final ImageView usIconActive = (ImageView) findViewById(R.id.usFragment1);


        // Default preferences are the store shared by this start-up logic and the tap handlers
        // below.
        SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        // Written on every create; this class never reads it back.
        editor.putString("initialMode","main");
        // The start tab is chosen from the launching intent's extras, tested in this order:
        // payment, resultNotification, answer2, answer3. The first non-null key wins. A start
        // with no extras gets an empty bundle, so it falls through to the stored tab.
        editor.apply();
        // Merging an empty Bundle keeps any keys a notification put in the intent, so the checks
        // below still see them, and getExtras() can no longer be null.
        getIntent().putExtras(new Bundle());
        //obtener datos extras de las notificaciones
        if (getIntent().getExtras().getString("payment") != null) {
            //obtenemos la instruccion de la notificacion para reinicializar la aplicacion
            if (getIntent().getExtras().getString("payment").equals("yes")) {
                //agregamos nuevo valor al bundle
                bundle.putString("yes", "yes");
                // payment="yes" opens Payment with "yes" in the bundle; the block selects the
                // payment icon and resets the other four pairs.
                paymentIconActive.setVisibility(View.VISIBLE);
                paymentIcon.setVisibility(View.GONE);
                homeIcon.setVisibility(View.VISIBLE);
                calendarIcon.setVisibility(View.VISIBLE);
                progressIcon.setVisibility(View.VISIBLE);
                usIcon.setVisibility(View.VISIBLE);
                homeIconActive.setVisibility(View.GONE);
                calendarIconActive.setVisibility(View.GONE);
                progressIconActive.setVisibility(View.GONE);
                usIconActive.setVisibility(View.GONE);
                //cargamos fragmento payment
                Fragment paymentFragment = new PaymentFragment();
                // Arguments are set before the fragment is attached, which is why setArguments
                // comes before loadFragment here and in every branch below.
                paymentFragment.setArguments(bundle);
                //iniciar fragmento inicial
                loadFragment(paymentFragment);
            } else if (getIntent().getExtras().getString("payment").equals("yes3")) {
                //agregamos nuevo valor al bundle
                bundle.putString("yes", "yes3");
                // payment="yes3" opens the same tab but passes "yes3" instead.
                paymentIconActive.setVisibility(View.VISIBLE);
                paymentIcon.setVisibility(View.GONE);
                homeIcon.setVisibility(View.VISIBLE);
                calendarIcon.setVisibility(View.VISIBLE);
                progressIcon.setVisibility(View.VISIBLE);
                usIcon.setVisibility(View.VISIBLE);
                homeIconActive.setVisibility(View.GONE);
                calendarIconActive.setVisibility(View.GONE);
                progressIconActive.setVisibility(View.GONE);
                usIconActive.setVisibility(View.GONE);
                //cargamos fragmento payment
                Fragment paymentFragment = new PaymentFragment();
                paymentFragment.setArguments(bundle);
                //iniciar fragmento inicial
                loadFragment(paymentFragment);
            } else {
                //agregamos nuevo valor al bundle
                bundle.putString("yes", "yes2");
                // Any other non-null payment value, an empty string included, lands here and
                // passes "yes2".
                paymentIconActive.setVisibility(View.VISIBLE);
                paymentIcon.setVisibility(View.GONE);
                homeIcon.setVisibility(View.VISIBLE);
                calendarIcon.setVisibility(View.VISIBLE);
                progressIcon.setVisibility(View.VISIBLE);
                usIcon.setVisibility(View.VISIBLE);
                homeIconActive.setVisibility(View.GONE);
                calendarIconActive.setVisibility(View.GONE);
                progressIconActive.setVisibility(View.GONE);
                usIconActive.setVisibility(View.GONE);
                //cargamos fragmento payment
                Fragment paymentFragment = new PaymentFragment();
                paymentFragment.setArguments(bundle);
                //iniciar fragmento inicial
                loadFragment(paymentFragment);
            }

        } else if (getIntent().getExtras().getString("resultNotification")!=null) {
            //obtenemos la instruccion de la notificacion
            if (getIntent().getExtras().getString("resultNotification").equals("cita")) {
                // resultNotification="cita" opens the Citas tab.
                bundle.putString("yes", "yes");
                calendarIconActive.setVisibility(View.VISIBLE);
                calendarIcon.setVisibility(View.GONE);
                paymentIcon.setVisibility(View.VISIBLE);
                homeIcon.setVisibility(View.VISIBLE);
                progressIcon.setVisibility(View.VISIBLE);
                usIcon.setVisibility(View.VISIBLE);
                paymentIconActive.setVisibility(View.GONE);
                homeIconActive.setVisibility(View.GONE);
                progressIconActive.setVisibility(View.GONE);
                usIconActive.setVisibility(View.GONE);
                //cargamos fragmento citas
                Fragment citasFragment = new CitasFragment();
                citasFragment.setArguments(bundle);
                //iniciar fragmento inicial
                loadFragment(citasFragment);
            } else {
                //agregamos nuevo valor al bundle
                bundle.putString("yes", "yes");
                // Any other resultNotification value opens Home.
                homeIconActive.setVisibility(View.VISIBLE);
                homeIcon.setVisibility(View.GONE);
                paymentIcon.setVisibility(View.VISIBLE);
                calendarIcon.setVisibility(View.VISIBLE);
                progressIcon.setVisibility(View.VISIBLE);
                usIcon.setVisibility(View.VISIBLE);
                paymentIconActive.setVisibility(View.GONE);
                calendarIconActive.setVisibility(View.GONE);
                progressIconActive.setVisibility(View.GONE);
                usIconActive.setVisibility(View.GONE);
                //cargamos fragmento home
                Fragment homeFragment = new HomeFragment();
                homeFragment.setArguments(bundle);
                //iniciar fragmento inicial
                loadFragment(homeFragment);
            }
        }else if(getIntent().getExtras().getString("answer2") != null){
            //agregamos nuevo valor al bundle
            bundle.putString("yes", "yes");
            // Only the presence of answer2 matters; its value is never read, and Home opens.
            homeIconActive.setVisibility(View.VISIBLE);
            homeIcon.setVisibility(View.GONE);
            paymentIcon.setVisibility(View.VISIBLE);
            calendarIcon.setVisibility(View.VISIBLE);
            progressIcon.setVisibility(View.VISIBLE);
            usIcon.setVisibility(View.VISIBLE);
            paymentIconActive.setVisibility(View.GONE);
            calendarIconActive.setVisibility(View.GONE);
            progressIconActive.setVisibility(View.GONE);
            usIconActive.setVisibility(View.GONE);
            //cargamos fragmento home
            Fragment homeFragment = new HomeFragment();
            homeFragment.setArguments(bundle);
            //iniciar fragmento inicial
            loadFragment(homeFragment);

        }else if(getIntent().getExtras().getString("answer3") != null){
            //agregamos nuevo valor al bundle
            bundle.putString("yes", "yes");
            // As with answer2, any answer3 value opens the Us tab.
            usIconActive.setVisibility(View.VISIBLE);
            usIcon.setVisibility(View.GONE);
            paymentIcon.setVisibility(View.VISIBLE);
            calendarIcon.setVisibility(View.VISIBLE);
            progressIcon.setVisibility(View.VISIBLE);
            homeIcon.setVisibility(View.VISIBLE);
            paymentIconActive.setVisibility(View.GONE);
            calendarIconActive.setVisibility(View.GONE);
            progressIconActive.setVisibility(View.GONE);
            homeIconActive.setVisibility(View.GONE);
            //cargamos fragmento us
            Fragment usFragment = new UsFragment();
            usFragment.setArguments(bundle);
            //iniciar fragmento inicial
            loadFragment(usFragment);

        }else {
            //obteniendo sharedpreferences
            String initialFragment=sharedPreferences.getString("initialFragment","description");
            // Both reads default to "description". An unset initialFragment therefore does not
            // equal "no" and goes on to the saved tab number.
            if(initialFragment.equals("no")){
                // Only the home pair is switched here; the other icons keep whatever visibility
                // the layout gives them.
                homeIcon.setVisibility(View.GONE);
                homeIconActive.setVisibility(View.VISIBLE);
                //cargamos fragmento home
                Fragment homeFragment = new HomeFragment();
                homeFragment.setArguments(bundle);
                //iniciar fragmento inicial
                loadFragment(homeFragment);
            }
            else {
                // The tap handlers store "1" to "5". Any other value, including the default
                // "description" on a first run, matches no branch, so no fragment is loaded and
                // the icons stay as the layout set them.
                String numberFragment=sharedPreferences.getString("numberFragment","description");
                if(numberFragment.equals("1")){
                    //cabiamos los iconos
                    homeIconActive.setVisibility(View.VISIBLE);
                    homeIcon.setVisibility(View.GONE);
                    calendarIcon.setVisibility(View.VISIBLE);
                    progressIcon.setVisibility(View.VISIBLE);
                    paymentIcon.setVisibility(View.VISIBLE);
                    usIcon.setVisibility(View.VISIBLE);
                    calendarIconActive.setVisibility(View.GONE);
                    progressIconActive.setVisibility(View.GONE);
                    paymentIconActive.setVisibility(View.GONE);
                    usIconActive.setVisibility(View.GONE);
                    //cargamos fragmento home
                    Fragment homeFragment = new HomeFragment();
                    homeFragment.setArguments(bundle);
                    //iniciar fragmento inicial
                    loadFragment(homeFragment);
                }else if(numberFragment.equals("2")){
                    calendarIconActive.setVisibility(View.VISIBLE);
                    calendarIcon.setVisibility(View.GONE);
                    homeIcon.setVisibility(View.VISIBLE);
                    progressIcon.setVisibility(View.VISIBLE);
                    paymentIcon.setVisibility(View.VISIBLE);
                    usIcon.setVisibility(View.VISIBLE);
                    homeIconActive.setVisibility(View.GONE);
                    progressIconActive.setVisibility(View.GONE);
                    paymentIconActive.setVisibility(View.GONE);
                    usIconActive.setVisibility(View.GONE);
                    //cargamos fragmento citas
                    Fragment citasFragment = new CitasFragment();
                    citasFragment.setArguments(bundle);
                    //iniciar fragmento inicial
                    loadFragment(citasFragment);
                }else if(numberFragment.equals("3")){
                    progressIconActive.setVisibility(View.VISIBLE);
                    progressIcon.setVisibility(View.GONE);
                    homeIcon.setVisibility(View.VISIBLE);
                    calendarIcon.setVisibility(View.VISIBLE);
                    paymentIcon.setVisibility(View.VISIBLE);
                    usIcon.setVisibility(View.VISIBLE);
                    homeIconActive.setVisibility(View.GONE);
                    calendarIconActive.setVisibility(View.GONE);
                    paymentIconActive.setVisibility(View.GONE);
                    usIconActive.setVisibility(View.GONE);
                    //cargamos fragmento progreso
                    Fragment progresoFragment = new ProgresoFragment();
                    progresoFragment.setArguments(bundle);
                    //iniciar fragmento inicial
                    loadFragment(progresoFragment);
                }else if(numberFragment.equals("4")){
                    paymentIconActive.setVisibility(View.VISIBLE);
                    paymentIcon.setVisibility(View.GONE);
                    homeIcon.setVisibility(View.VISIBLE);
                    calendarIcon.setVisibility(View.VISIBLE);
                    progressIcon.setVisibility(View.VISIBLE);
                    usIcon.setVisibility(View.VISIBLE);
                    homeIconActive.setVisibility(View.GONE);
                    calendarIconActive.setVisibility(View.GONE);
                    progressIconActive.setVisibility(View.GONE);
                    usIconActive.setVisibility(View.GONE);
                    //cargamos fragmento payment
                    Fragment paymentFragment = new PaymentFragment();
                    paymentFragment.setArguments(bundle);
                    //iniciar fragmento inicial
                    loadFragment(paymentFragment);
                }else if(numberFragment.equals("5")){
                    usIconActive.setVisibility(View.VISIBLE);
                    usIcon.setVisibility(View.GONE);
                    homeIcon.setVisibility(View.VISIBLE);
                    calendarIcon.setVisibility(View.VISIBLE);
                    progressIcon.setVisibility(View.VISIBLE);
                    paymentIcon.setVisibility(View.VISIBLE);
                    homeIconActive.setVisibility(View.GONE);
                    calendarIconActive.setVisibility(View.GONE);
                    progressIconActive.setVisibility(View.GONE);
                    paymentIconActive.setVisibility(View.GONE);
                    //cargamos fragmento us
                    Fragment usFragment = new UsFragment();
                    usFragment.setArguments(bundle);
                    //iniciar fragmento inicial
                    loadFragment(usFragment);
                }

            }

        }

        homeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every tab tap sets this shared static field to "-1", whichever tab is chosen.
                SplashActivity.doctorsPosition="-1";
                SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                SharedPreferences.Editor editor=sharedPreferences.edit();
                // "si" makes the next start without extras skip the initialFragment "no" case and
                // use numberFragment; here "1" reopens Home.
                editor.putString("initialFragment","si");
                editor.putString("numberFragment","1");
                // apply() writes to disk in the background, but the in-memory values change at
                // once, so a quick restart still reads them.
                editor.apply();
                //cabiamos los iconos
                homeIconActive.setVisibility(View.VISIBLE);
                homeIcon.setVisibility(View.GONE);
                calendarIcon.setVisibility(View.VISIBLE);
                progressIcon.setVisibility(View.VISIBLE);
                paymentIcon.setVisibility(View.VISIBLE);
                usIcon.setVisibility(View.VISIBLE);
                calendarIconActive.setVisibility(View.GONE);
                progressIconActive.setVisibility(View.GONE);
                paymentIconActive.setVisibility(View.GONE);
                usIconActive.setVisibility(View.GONE);
                //cargamos fragmento home
                Fragment homeFragment = new HomeFragment();
                // A new fragment is made on every tap, even when the same kind was shown before,
                // and it gets the shared bundle.
                homeFragment.setArguments(bundle);
                //iniciar fragmento inicial
                loadFragment(homeFragment);
            }
        });

        //acciones cuando se le da click a otro fragmento
        calendarIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SplashActivity.doctorsPosition="-1";
                SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                SharedPreferences.Editor editor=sharedPreferences.edit();
                editor.putString("initialFragment","si");
                // "2" makes the next plain launch open Citas.
                editor.putString("numberFragment","2");
                editor.apply();
                calendarIconActive.setVisibility(View.VISIBLE);
                calendarIcon.setVisibility(View.GONE);
                homeIcon.setVisibility(View.VISIBLE);
                progressIcon.setVisibility(View.VISIBLE);
                paymentIcon.setVisibility(View.VISIBLE);
                usIcon.setVisibility(View.VISIBLE);
                homeIconActive.setVisibility(View.GONE);
                progressIconActive.setVisibility(View.GONE);
                paymentIconActive.setVisibility(View.GONE);
                usIconActive.setVisibility(View.GONE);
                //cargamos fragmento citas
                Fragment citasFragment = new CitasFragment();
                citasFragment.setArguments(bundle);
                //iniciar fragmento inicial
                loadFragment(citasFragment);
            }
        });

        progressIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SplashActivity.doctorsPosition="-1";
                SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                SharedPreferences.Editor editor=sharedPreferences.edit();
                editor.putString("initialFragment","si");
                // "3" reopens Progreso on the next plain launch.
                editor.putString("numberFragment","3");
                editor.apply();
                progressIconActive.setVisibility(View.VISIBLE);
                progressIcon.setVisibility(View.GONE);
                homeIcon.setVisibility(View.VISIBLE);
                calendarIcon.setVisibility(View.VISIBLE);
                paymentIcon.setVisibility(View.VISIBLE);
                usIcon.setVisibility(View.VISIBLE);
                homeIconActive.setVisibility(View.GONE);
                calendarIconActive.setVisibility(View.GONE);
                paymentIconActive.setVisibility(View.GONE);
                usIconActive.setVisibility(View.GONE);
                //cargamos fragmento progreso
                Fragment progresoFragment = new ProgresoFragment();
                progresoFragment.setArguments(bundle);
                //iniciar fragmento inicial
                loadFragment(progresoFragment);
            }
        });

        paymentIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SplashActivity.doctorsPosition="-1";
                SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                SharedPreferences.Editor editor=sharedPreferences.edit();
                editor.putString("initialFragment","si");
                // "4" reopens Payment on the next plain launch; that start puts no "yes" value in
                // the bundle, since only the notification branches do.
                editor.putString("numberFragment","4");
                editor.apply();
                paymentIconActive.setVisibility(View.VISIBLE);
                paymentIcon.setVisibility(View.GONE);
                homeIcon.setVisibility(View.VISIBLE);
                calendarIcon.setVisibility(View.VISIBLE);
                progressIcon.setVisibility(View.VISIBLE);
                usIcon.setVisibility(View.VISIBLE);
                homeIconActive.setVisibility(View.GONE);
                calendarIconActive.setVisibility(View.GONE);
                progressIconActive.setVisibility(View.GONE);
                usIconActive.setVisibility(View.GONE);
                //cargamos fragmento payment
                Fragment paymentFragment = new PaymentFragment();
                paymentFragment.setArguments(bundle);
                //iniciar fragmento inicial
                loadFragment(paymentFragment);
            }
        });

        usIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SplashActivity.doctorsPosition="-1";
                SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                SharedPreferences.Editor editor=sharedPreferences.edit();
                editor.putString("initialFragment","si");
                // "5" reopens Us on the next plain launch.
                editor.putString("numberFragment","5");
                editor.apply();
                usIconActive.setVisibility(View.VISIBLE);
                usIcon.setVisibility(View.GONE);
                homeIcon.setVisibility(View.VISIBLE);
                calendarIcon.setVisibility(View.VISIBLE);
                progressIcon.setVisibility(View.VISIBLE);
                paymentIcon.setVisibility(View.VISIBLE);
                homeIconActive.setVisibility(View.GONE);
                calendarIconActive.setVisibility(View.GONE);
                progressIconActive.setVisibility(View.GONE);
                paymentIconActive.setVisibility(View.GONE);
                //cargamos fragmento us
                Fragment usFragment = new UsFragment();
                usFragment.setArguments(bundle);
                //iniciar fragmento inicial
                loadFragment(usFragment);
            }
        });
    }//fin de onCreate

    /**
     * Returns true after committing the swap and false only for null, when nothing is done; the
     * calls in this class ignore the result.
     */
    public boolean loadFragment(Fragment fragment) {
        //switching fragment
        if (fragment != null) {
            // replace() drops whatever fragment the container holds. No back-stack entry is added,
            // so accepting the exit dialog leaves the activity rather than reopening a previous
            // tab.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit();
            return true;
        }
        return false;
    }//fin de load fragment

    //La petición post envía el token al servidor
    public static void registerToken(String token) {
        // A new client is built on each call.
        OkHttpClient client = new OkHttpClient();
        // Sent as a form-encoded body with a single token field.
        RequestBody body = new FormBody.Builder()
                .add("token", token)
                .build();
        // The URL is Config.server with "firebase.php" appended directly, so the server value has
        // to end with a separator.
        Request request = new Request.Builder()
                .url( Config.server+"firebase.php")
                .post(body)
                .build();
        // enqueue returns at once; both callbacks run later on an OkHttp background thread, so
        // they must not touch views.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Logs only the call's text; nothing is retried and nothing is reported back,
                // since the caller has already returned.
                Log.d("OkHttp", call.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Unsuccessful responses are passed over without logging.
                if (response.isSuccessful()) {
                    // string() reads the whole body into memory before it is logged.
                    String responseStr = response.body().string();
                    Log.d("OkHttp", responseStr);
                }
            }


        });
    }// fin metodo post

}//fin de la clase
