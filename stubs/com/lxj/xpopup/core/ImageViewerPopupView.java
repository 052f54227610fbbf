// Stand-in for XPopup's ImageViewerPopupView: a full-screen pager over the images in y, opened at
// the given position; a tap on a page closes it. Obfuscated members: t = setSrcView(view, position),
// y = urls, z = image loader, A = source-view update listener, F = show placeholder,
// G/H/I = placeholder color/stroke/radius, J = show save button, L = infinite paging, N = bgColor.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.lxj.xpopup.photoview.PhotoView;
import com.lxj.xpopup.util.k_2;
import com.lxj.xpopup.widget.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

public class ImageViewerPopupView extends BasePopupView {
    public ImageView srcView;
    public int position;
    public List<Object> y = new ArrayList<>();
    public k_2 z;
    public Object A;
    public boolean F = true;
    public int G = -1;
    public int H = -1;
    public int I = -1;
    public boolean J = true;
    public boolean L;
    public int N = 0xFF000000;
    public HackyViewPager pager;

    public ImageViewerPopupView(@NonNull Context context) {
        super(context);
    }

    public ImageViewerPopupView t(ImageView srcView, int position) {
        this.srcView = srcView;
        this.position = position;
        return this;
    }

    private int realPosition(int page) {
        return L && !y.isEmpty() ? page % y.size() : page;
    }

    @Override
    protected void l() {
        pager = new HackyViewPager(getContext());
        pager.setBackgroundColor(N);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return L ? Integer.MAX_VALUE / 2 : y.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int page) {
                PhotoView photoView = new PhotoView(container.getContext());
                container.addView(photoView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                int index = realPosition(page);
                if (z != null && index < y.size()) z.loadImage(index, y.get(index), photoView);
                photoView.setOnClickListener(v -> d());
                return photoView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int page, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(L && !y.isEmpty() ? y.size() * 1000 + position : position, false);
    }
}
