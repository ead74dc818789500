// Stand-in for the cover-flow library me.crosswall.lib.coverflow (not served): page margin and a
// page transformer that shrinks the pages beside the current one.
package me.crosswall.lib.coverflow;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CoverFlow {

    public final ViewPager viewPager;
    public final float scaleValue;
    public final float pagerMargin;
    public final float spaceSize;

    private CoverFlow(Builder builder) {
        viewPager = builder.viewPager;
        scaleValue = builder.scaleValue;
        pagerMargin = builder.pagerMargin;
        spaceSize = builder.spaceSize;
        viewPager.setPageMargin((int) pagerMargin);
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                float offset = Math.min(Math.abs(position), 1f);
                float scale = 1f - scaleValue * offset;
                page.setScaleX(scale);
                page.setScaleY(scale);
                page.setTranslationX(-position * spaceSize);
            }
        });
    }

    public static class Builder {
        private ViewPager viewPager;
        private float scaleValue;
        private float pagerMargin;
        private float spaceSize;

        public Builder with(ViewPager viewPager) {
            this.viewPager = viewPager;
            return this;
        }

        public Builder scale(float scaleValue) {
            this.scaleValue = scaleValue;
            return this;
        }

        public Builder pagerMargin(float pagerMargin) {
            this.pagerMargin = pagerMargin;
            return this;
        }

        public Builder spaceSize(float spaceSize) {
            this.spaceSize = spaceSize;
            return this;
        }

        public CoverFlow build() {
            return new CoverFlow(this);
        }
    }
}
