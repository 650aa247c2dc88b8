/*
 * Builds an about and contact screen whose sizes all scale with the width and factor passed in the
 * fragment arguments. onCreateView sizes a ViewPager, spacer rows, contact rows and texts, starts
 * a rotation timer that steps the pager through pages 0 to 4, and wires three images to open a map
 * search, a WhatsApp chat and an email composer. The timer is held in a field so onDestroyView can
 * cancel it. startupTicks is static, so every instance shares it, and each new view resets it to
 * 0.
 */
package com.rallerel.jim.clinica;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.codesgood.views.JustifiedTextView;

public class ConocenosFragment extends Fragment {

    private LinearLayout space1,space2, space3, space4, space5, space6,contact,direccion,numero,correo,contactate;
    private ViewPager home1;
    private MyScrollView mScroller;
    private MyScrollView mJustifiedScroller;
    private TextView mText, textoContacto;
    private TextView mJustifiedText;
    private JustifiedTextView text11, text22, text33, text44, text66, text77;
    private TextView text333, text55, text555 ;
    private NestedScrollView scroll;
    private ImageView imageView;
    private ImageView imageView2;
    private ImageView imageView3;
    private ImageView staff2;
    private ImageView staff3;
    private ImageView staff4;
    private ImageView staff5;
    private ImageView staff6;
    private ImageView idMap, whatsapp, gmail;

    public ConocenosFragment() {
        // Required empty public constructor
    }

    /**
     * Shared by every instance because it is static. While it is 0, the next tick keeps the
     * current page and sets it to 1; after that, each tick advances. onCreateView resets it, so
     * creating another view also makes a timer that is still running hold one extra tick.
     */
    static int startupTicks = 0;
    /**
     * Kept as a field so onDestroyView can cancel the same timer that onCreateView started.
     */
    private CountDownTimer rotation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_conocenos, container, false);

        // getArguments() must be non-null here. Bundle.getDouble returns 0.0 for a missing key,
        // which would make every size below 0.
        double width = getArguments().getDouble("width");
        double height = getArguments().getDouble("height");
        double factor = getArguments().getDouble("factor");

        // Reset so the first tick of the new timer holds the starting page instead of advancing at
        // once.
        startupTicks = 0;

        contact = (LinearLayout) view.findViewById(R.id.contact);

        home1 = (ViewPager) view.findViewById(R.id.viewPagerCon1);
        ViewGroup.LayoutParams viewPagerLinear = home1.getLayoutParams();
        // The height keeps a 531:791 ratio to the scaled width. Width 1080 and factor 1 give 1080
        // * 531 / 791 = 725.006, which truncates to 725 px.
        viewPagerLinear.height = (int) ((width * factor * 531) / 791);
        home1.setLayoutParams(viewPagerLinear);

        PagerAdapterConocenos1 pagerAdapterHome1 = new PagerAdapterConocenos1(factor, width, height, getChildFragmentManager(), 5);
        home1.setAdapter(pagerAdapterHome1);
        home1.setCurrentItem(0);

        // Advances the pager every 3 seconds; the first tick only marks the start
        rotation = new CountDownTimer(1100000, 3000){
            // The timer runs for 1,100,000 ms, about 366 ticks at 3 s. onFinish does nothing, so
            // rotation then stops. The timer is cancelled when the view goes away.
            @Override
            public void onTick(long l) {
                // A null context means the fragment is not attached, and then the pager is only
                // sent back to page 0.
                if(getContext() != null) {
                    // Each pair of branches handles one page. With startupTicks at 0 the page
                    // stays and the tick is counted; otherwise the pager moves to the next page,
                    // and page 4 wraps to 0. From page 0 with startupTicks at 0, the ticks give 0,
                    // 1, 2, 3, 4, 0. A current item outside 0 to 4 matches no branch, so that tick
                    // does nothing.
                    if(home1.getCurrentItem() == 0 && startupTicks == 0){
                        home1.setCurrentItem(0);
                        startupTicks++;
                    }else if(home1.getCurrentItem() == 0 && startupTicks != 0){
                        home1.setCurrentItem(1);
                    }else if(home1.getCurrentItem() == 1 && startupTicks == 0){
                        home1.setCurrentItem(1);
                        startupTicks++;
                    }else if(home1.getCurrentItem() == 1 && startupTicks != 0){
                        home1.setCurrentItem(2);
                    }else if(home1.getCurrentItem() == 2 && startupTicks == 0){
                        home1.setCurrentItem(2);
                        startupTicks++;
                    }else if(home1.getCurrentItem() == 2 && startupTicks != 0){
                        home1.setCurrentItem(3);
                    }else if(home1.getCurrentItem() == 3 && startupTicks == 0){
                        home1.setCurrentItem(3);
                        startupTicks++;
                    }else if(home1.getCurrentItem() == 3 && startupTicks != 0){
                        home1.setCurrentItem(4);
                    }else if(home1.getCurrentItem() == 4 && startupTicks == 0){
                        home1.setCurrentItem(4);
                        startupTicks++;
                    }else if(home1.getCurrentItem() == 4 && startupTicks != 0){
                        home1.setCurrentItem(0);
                    }
                }else{
                    home1.setCurrentItem(0);
                }
            }
            @Override
            public void onFinish() {
            }
        }.start();

        scroll = (NestedScrollView) view.findViewById(R.id.scroll);
        
        space1 = (LinearLayout) view.findViewById(R.id.space1);
        ViewGroup.LayoutParams params000 = space1.getLayoutParams();
        // space2, space3, space6 and space4 use the same formula. Width 1080 and factor 1 give 23
        // * 1080 / 791 = 31.4, so 31 px.
        params000.height = (int) ((23 * factor * width) / 791);
        space1.setLayoutParams(params000);

        text11 = (JustifiedTextView) view.findViewById(R.id.text11);
        // The size is set in pixels, so the system font scale does not change it. Width 1080 and
        // factor 1 give 36 * 1080 / 791 = 49.1, cast to 49 px, and all six justified texts use
        // this size.
        text11.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((factor * width * 36) / 791));

        space2 = (LinearLayout) view.findViewById(R.id.space2);
        ViewGroup.LayoutParams params001 = space2.getLayoutParams();
        params001.height = (int) ((23 * factor * width) / 791);
        space2.setLayoutParams(params001);

        text22 = (JustifiedTextView) view.findViewById(R.id.text22);
        text22.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((factor * width * 36) / 791));

        text77 = (JustifiedTextView) view.findViewById(R.id.text77);
        text77.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((factor * width * 36) / 791));

        space3 = (LinearLayout) view.findViewById(R.id.space3);
        ViewGroup.LayoutParams params002 = space3.getLayoutParams();
        params002.height = (int) ((23 * factor * width) / 791);
        space3.setLayoutParams(params002);

        space6 = (LinearLayout) view.findViewById(R.id.space6);
        ViewGroup.LayoutParams params009 = space6.getLayoutParams();
        params009.height = (int) ((23 * factor * width) / 791);
        space6.setLayoutParams(params009);

        text33 = (JustifiedTextView) view.findViewById(R.id.text33);
        text33.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((factor * width * 36) / 791));

        space4 = (LinearLayout) view.findViewById(R.id.space4);
        ViewGroup.LayoutParams params003 = space4.getLayoutParams();
        params003.height = (int) ((23 * factor * width) / 791);
        space4.setLayoutParams(params003);

        text44 = (JustifiedTextView) view.findViewById(R.id.text44);
        text44.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((factor * width * 36) / 791));

        text66 = (JustifiedTextView) view.findViewById(R.id.text66);
        text66.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((factor * width * 36) / 791));

        direccion = (LinearLayout) view.findViewById(R.id.direccion);
        ViewGroup.LayoutParams params333 = direccion.getLayoutParams();
        // The address, phone and email rows share this height: 80 * 1080 / 791 = 109.2, so 109 px
        // at factor 1.
        params333.height = (int) ((80 * factor * width) / 791);
        direccion.setLayoutParams(params333);

        numero = (LinearLayout) view.findViewById(R.id.numero);
        ViewGroup.LayoutParams params444 = numero.getLayoutParams();
        params444.height = (int) ((80 * factor * width) / 791);
        numero.setLayoutParams(params444);

        correo = (LinearLayout) view.findViewById(R.id.correo);
        ViewGroup.LayoutParams params666 = correo.getLayoutParams();
        params666.height = (int) ((80 * factor * width) / 791);
        correo.setLayoutParams(params666);

        space5 = (LinearLayout) view.findViewById(R.id.space5);
        ViewGroup.LayoutParams params555 = space5.getLayoutParams();
        // The bottom spacer is taller: 100 * 1080 / 791 = 136.5, so 136 px at factor 1.
        params555.height = (int) ((100 * factor * width) / 791);
        space5.setLayoutParams(params555);

        idMap = (ImageView) view.findViewById(R.id.map);
        whatsapp = (ImageView) view.findViewById(R.id.whatsapp);
        gmail = (ImageView) view.findViewById(R.id.gmail);

        idMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A geo URI with 0,0 coordinates and a q parameter asks the maps app to search for
                // the query text.
                Uri gmmIntentUri = Uri.parse("geo:0,0?q=Consultorio Ejemplo Sonrisa");
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                // Limiting the intent to the Google Maps package makes resolveActivity return null
                // when that app is missing. The click is then ignored rather than starting an
                // activity that cannot be found.
                mapIntent.setPackage("com.google.android.apps.maps");

                if (mapIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(mapIntent);
                }

            }
        });

        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain VIEW intent on the chat link, so whichever app handles that link takes
                // it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=15550000000")));
            }
        });

        gmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a mailto URI matches apps that handle mail addresses, and the
                // subject travels in EXTRA_SUBJECT.
                Intent intent=new Intent(Intent.ACTION_SENDTO);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Contáctanos");
                intent.setData(Uri.parse("mailto:recepcion@clinica.example"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the ticks once the views are gone. Without this, the timer would keep calling
        // setCurrentItem on the old pager for the rest of its run.
        rotation.cancel();
    }

}
