/*
 * Pager adapter for promotion images. Each page holds a zoomable photo, a title bar that a tap on
 * the photo toggles, and a back bar that calls the activity's onBackPressed. getCount comes from
 * url, but each page's image is read from SplashActivity.promociones at the same position, so that
 * list must hold at least url.size() entries.
 */
package com.rallerel.jim.clinica;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;

public class CustomAdapterPromociones extends PagerAdapter {

    double width, height;
    Context context;
    LayoutInflater layoutInflater;
    ArrayList<String> url;
    String answer;
    AppCompatActivity appCompatActivity;
    static String photoPosition = "";

    public CustomAdapterPromociones(String answer, ArrayList<String> url, double widht, double height, Context context, ViewPager viewPager, AppCompatActivity appCompatActivity) {

        this.answer = answer;
        this.url = url;
        this.height = height;
        this.width = widht;
        this.appCompatActivity = appCompatActivity;
        this.context = context;
        layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return url.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // The page view itself is the key that instantiateItem returns. The layout's root must be
        // a FrameLayout, or the casts here and in destroyItem throw.
        return view == (FrameLayout) o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = layoutInflater.inflate(R.layout.pager_item_promociones, container, false);
        PhotoView image=(PhotoView) view.findViewById(R.id.photoZoom);
        LinearLayout backToPhotos = (LinearLayout) view.findViewById(R.id.backToAllPhotos);

        backToPhotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appCompatActivity.onBackPressed();
            }
        });

        final LinearLayout title = (LinearLayout) view.findViewById(R.id.titlePhotoView);
        final TextView titlePhotoOne = (TextView) view.findViewById(R.id.titlePhotoOne);
        // With no unit the size is in sp: height 574 gives 18, and 1148 gives 36.
        titlePhotoOne.setTextSize((int)((18 *  height)/574));

        ViewGroup.LayoutParams params = title.getLayoutParams();
        // 134 * height / 574, cut to an int: height 574 gives 134.
        params.height = (int) ((134* height)/574);

        GlideApp.with(context).load(SplashActivity.promociones.get(position)).into(image);

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(title.getVisibility() == View.VISIBLE){
                    // INVISIBLE rather than GONE, so the photo keeps its place while the title is
                    // hidden.
                    title.setVisibility(View.INVISIBLE);
                }else{
                    title.setVisibility(View.VISIBLE);
                }
            }
        });

        // Views are added here and removed in destroyItem, so the container holds only the pages
        // the ViewPager keeps.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((FrameLayout) object);
    }

}
