/*
 * Pager adapter that shows one zoomable photo per page. Glide loads each photo from url at the
 * page's position, and names at the same position supplies its title. getCount uses names, so url
 * needs at least as many entries. On each page, a tap on the photo hides or shows the title bar,
 * and the back bar calls the activity's onBackPressed.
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

public class CustomAdapterLastPhoto extends PagerAdapter {

    double width, height;
    Context context;
    LayoutInflater layoutInflater;
    ArrayList<String> url, names;
    AppCompatActivity appCompatActivity;
    static String photoPosition = "";

    public CustomAdapterLastPhoto(ArrayList<String> url, ArrayList<String> names, double widht, double height, Context context, String type, ViewPager viewPager, AppCompatActivity appCompatActivity) {

        this.url = url;
        this.names = names;
        this.height = height;
        this.width = widht;
        this.appCompatActivity = appCompatActivity;
        this.context = context;
        layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // The page view itself is the key that instantiateItem returns, so an identity check finds
        // it. The layout's root must be a FrameLayout, or the casts here and in destroyItem throw.
        return view == (FrameLayout) o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = layoutInflater.inflate(R.layout.pager_item_last_foto, container, false);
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

        ViewGroup.LayoutParams params = title.getLayoutParams();
        // The title height scales with height against 574: height 574 gives 134 px, and 1148 gives
        // 268.
        params.height = (int) ((134* height)/574);
        title.setLayoutParams(params);

        GlideApp.with(context).load(url.get(position)).into(image);
        titlePhotoOne.setText(names.get(position));
        // setTextSize without a unit takes sp. Height 574 gives 18 sp, and because the cast
        // truncates, 600 gives 18.7, so 18.
        titlePhotoOne.setTextSize((int)((18 *  height)/574));

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(title.getVisibility() == View.VISIBLE){
                    // INVISIBLE keeps the bar's space, so the photo does not move when the title
                    // is hidden.
                    title.setVisibility(View.INVISIBLE);
                }else{
                    title.setVisibility(View.VISIBLE);
                }
            }
        });

        // Views are added here and removed in destroyItem, so the container holds only the pages
        // the ViewPager currently keeps.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((FrameLayout) object);
    }

}
