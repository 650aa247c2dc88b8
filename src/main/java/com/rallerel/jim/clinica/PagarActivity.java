/*
 * Shows how to pay an amount. It reads the amount, a currency flag and a payment kind from the
 * launching intent, then fills in the heading and the payment message. It also lets the user copy
 * any of four account numbers and open two bank apps. Every size is scaled from the screen width
 * in pixels, so text and the title bar keep their proportions on any screen. All wiring happens
 * once in onCreate, and two image listeners call startNewActivity.
 */
package com.rallerel.jim.clinica;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.Toast;

import java.text.DecimalFormat;

public class PagarActivity extends AppCompatActivity {

    ImageView back;
    TextView textView;
    TextView titleText;
    TextView bottomText;
    LinearLayout titlePagar;
    Button bbva;
    Button bcp;
    Button interbank;
    Button scotiabank;
    TextView cuentaBcp;
    TextView cuentaBbva;
    TextView cuentaInterbank;
    TextView cuentaScotiabank;
    ImageView buttonBbva;
    ImageView buttonScotiabank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pagar);

        // Held as a final Context so the anonymous listeners below can reach the clipboard, show
        // toasts and start activities.
        final Context activity = this;

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        // Pixels per dp, with 160 dpi as the baseline. Later expressions multiply widthDp by this
        // factor again, which gives back the width in pixels: 1080 px at 480 dpi gives factor 3.0
        // and widthDp 360, and 360 × 3.0 is 1080.
        double factorConvertion = metrics.densityDpi / 160.0;
        double heightDp = height / factorConvertion;
        double widthDp = width / factorConvertion;

        // All three extras are strings. amount must parse as a double for the message below, and
        // tipo and moneda are compared with equals.
        String amount = getIntent().getExtras().getString("amount");
        String moneda = getIntent().getExtras().getString("moneda");
        String tipo = getIntent().getExtras().getString("tipo");

        buttonBbva = (ImageView) findViewById(R.id.buttonBBVA);
        buttonScotiabank = (ImageView) findViewById(R.id.buttonscotiabank);

        bottomText = (TextView) findViewById(R.id.bottomText);

        cuentaBcp = (TextView) findViewById(R.id.cuentaBcp);
        cuentaScotiabank = (TextView) findViewById(R.id.cuentaScotiabank);
        cuentaInterbank = (TextView) findViewById(R.id.cuentaInterbank);
        cuentaBbva = (TextView) findViewById(R.id.cuentaBbva);

        // Size is width × 25 / 508 in raw pixels, cut to an int, so a 1080 px wide screen gets
        // 53.1 and then 53 px. The same ratio is used for the bottom text and the four buttons.
        cuentaBcp.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((widthDp * factorConvertion) * 25 / 508));
        cuentaScotiabank.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((widthDp * factorConvertion) * 25 / 508));
        cuentaInterbank.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((widthDp * factorConvertion) * 25 / 508));
        cuentaBbva.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((widthDp * factorConvertion) * 25 / 508));

        // A tap copies the account number's current text to the clipboard as plain text and
        // confirms with a short toast. The next three listeners do the same for their own views.
        cuentaBcp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

                ClipData clip = ClipData.newPlainText("Copied Text", cuentaBcp.getText());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(activity, "Número de Cuenta copiado", Toast.LENGTH_SHORT).show();
            }
        });

        cuentaScotiabank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

                ClipData clip = ClipData.newPlainText("Copied Text", cuentaScotiabank.getText());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(activity, "Número de Cuenta copiado", Toast.LENGTH_SHORT).show();
            }
        });

        cuentaInterbank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

                ClipData clip = ClipData.newPlainText("Copied Text", cuentaInterbank.getText());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(activity, "Número de Cuenta copiado", Toast.LENGTH_SHORT).show();
            }
        });

        cuentaBbva.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

                ClipData clip = ClipData.newPlainText("Copied Text", cuentaBbva.getText());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(activity, "Número de Cuenta copiado", Toast.LENGTH_SHORT).show();
            }
        });

        textView = (TextView) findViewById(R.id.textView);
        back = (ImageView) findViewById(R.id.back);

        titlePagar = (LinearLayout) findViewById(R.id.titlePagar);

        // The title bar height becomes width × 70 / 508 px, which is 148 px on a 1080 px screen.
        // The params are set back so the new height takes effect.
        ViewGroup.LayoutParams paramsLinear3 = titlePagar.getLayoutParams();
        paramsLinear3.height = (int) ((widthDp * factorConvertion) * 70 / 508);
        titlePagar.setLayoutParams(paramsLinear3);

        // Only the exact value "cita" picks the appointment heading; any other tipo gets the
        // treatments heading.
        if (tipo.equals("cita")) {
            textView.setText("Pagar Cita");
        } else {
            textView.setText("Pagar Tratamientos");
        }

        titleText = (TextView) findViewById(R.id.titleText);

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The heading uses a larger 30/508 ratio, which gives 63 px at 1080 px width.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((widthDp * factorConvertion) * 30 / 508));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((widthDp * factorConvertion) * 25 / 508));

        // "#.00" always prints two decimals and drops the leading zero, so 350 prints as "350.00"
        // and 0.5 as ".50".
        DecimalFormat formato1 = new DecimalFormat("#.00");

        // With moneda "Si", amount is multiplied by the rate kept as a string in
        // SplashActivity.cambio. For example, "100" at "3.5" shows S/ 350.00 with 100.00 in
        // brackets. Any other flag shows amount unchanged.
        if (moneda.equals("Si")) {
            titleText.setText("Abone la cantidad  de S/ " + formato1.format(Double.parseDouble(amount) * Double.parseDouble(SplashActivity.cambio)) + " ( equivalente a $ "+formato1.format(Double.parseDouble(amount))+" ) en una de nuestra siguientes cuentas.");
        } else {
            titleText.setText("Abone la cantidad  de S/ " + formato1.format(Double.parseDouble(amount)) + " en una de nuestra siguientes cuentas.");
        }

        bottomText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((widthDp * factorConvertion) * 25 / 508));
        bottomText.setText("Enviar el voucher del pago realizado al correo recepcion@consultorio.example");

        bcp = (Button) findViewById(R.id.bcp);
        bcp.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((widthDp * factorConvertion) * 25 / 508));

        interbank = (Button) findViewById(R.id.interbank);
        interbank.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((widthDp * factorConvertion) * 25 / 508));

        scotiabank = (Button) findViewById(R.id.scotiabank);
        scotiabank.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((widthDp * factorConvertion) * 25 / 508));

        bbva = (Button) findViewById(R.id.bbva);
        bbva.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((widthDp * factorConvertion) * 25 / 508));

        buttonBbva.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNewActivity(activity, "com.bbva.nxt_peru");
            }
        });

        buttonScotiabank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNewActivity(activity, "pe.com.scotiabank.blpm.android.client");
            }
        });
    }

    /**
     * getLaunchIntentForPackage returns null when the package has no launchable activity. In that
     * case a VIEW intent on the store details URI for the same package is built instead.
     */
    public void startNewActivity(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            // App not installed: open its store page
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + packageName));
        }
        // NEW_TASK starts the target in its own task, which is required when context is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
