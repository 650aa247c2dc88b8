/*
 * Supplies the pages of a ViewPager from an array of layout resource ids, one page per id. Each
 * page is inflated into the container and gets an image, loaded through GlideApp and chosen by its
 * position. Its two text sizes are set from the screen height passed to the constructor.
 * destroyItem removes the same view that instantiateItem returned.
 */
package com.rallerel.jim.clinica;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewPagerDescription extends PagerAdapter {
    int height,density;
    Context context;
    LayoutInflater layoutInflater;
    /**
     * Layout resource ids, one per page; the array's length is the page count.
     */
    private int[] layouts;
    /**
     * These views are reassigned on each instantiateItem call, so they refer to the most recently
     * created page.
     */
    private ImageView foto;
    private TextView description,titleDescription;
    private RelativeLayout relativeMargin;

    ViewPagerDescription(int[] l, Context context,int height,int density){

        this.density = density;
        this.height = height;
        layouts = l;
        this.context=context;
        layoutInflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return layouts.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the inflated view itself as the page key, so an identity
        // comparison is enough.
        return view==o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {

        View view= layoutInflater.inflate(layouts[position],container,false);
        double factorConvertion = density/160.0;
        double alto = height/factorConvertion;
        double anchoText = 20 * alto/574;
        double anchoText2 = 14 * alto/574;

        foto = (ImageView)view.findViewById(R.id.firstSlideImageDescription);
        // Only positions 0 to 3 get an image loaded; any later page keeps what its layout defines.
        if (position== 0)  {

            GlideApp.with(context)
                    .load(R.drawable.calendario)
                    .into(foto);
        }else if (position== 1){
            GlideApp.with(context)
                    .load(R.drawable.pagos)
                    .into(foto);
        }else if (position== 2){
            GlideApp.with(context)
                    .load(R.drawable.camara)
                    .into(foto);
        }else if (position==3){
            GlideApp.with(context)
                    .load(R.drawable.mensajeria)
                    .into(foto);
        }

        titleDescription = (TextView)view.findViewById(R.id.titleDescription);
        description = (TextView)view.findViewById(R.id.description);
        // Integer arithmetic: with height 1920, 23*1920/508 gives 86 px and 30*1920/508 gives 113
        // px, both scaled by height rather than width.
        description.setTextSize(TypedValue.COMPLEX_UNIT_PX,23*height/508);
        titleDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*height/508);

        // The adapter, not the pager, adds each page to the container, and destroyItem undoes
        // this.
        container.addView(view);

        return view;

    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View v=(View)object;
        container.removeView(v);


    }

}
