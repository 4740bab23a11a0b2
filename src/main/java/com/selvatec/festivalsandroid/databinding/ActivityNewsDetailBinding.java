/*
 * Binds a News item to the news detail layout, filling four TextViews: day-month, hour, title and
 * body. setNews or invalidateAll set dirty bits and request a rebind. executeBindings snapshots
 * and clears the bits under the object's lock, reads the values for a non-null item, then applies
 * them. The image, info layout, scroll view and special-action button are only located and exposed
 * as fields.
 */
package com.selvatec.festivalsandroid.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bnn.hipnosis.R;
import com.selvatec.festivalsandroid.models.News;

public class ActivityNewsDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Puts the image, info layout, scroll view and special-action button at slots 5 to 8. Slots 1
     * to 4 are the day-month, hour, title and body views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.newsImage, 5);
        sViewsWithIds.put(R.id.info_layout, 6);
        sViewsWithIds.put(R.id.scrollView, 7);
        sViewsWithIds.put(R.id.news_special_action, 8);
    }
    public final LinearLayout infoLayout;
    private final LinearLayout mboundView0;
    public final TextView newsDetailBody;
    public final TextView newsDetailDayMonth;
    public final TextView newsDetailHour;
    public final TextView newsDetailTitle;
    public final ImageView newsImage;
    public final ImageButton newsSpecialAction;
    public final ScrollView scrollView;
    private News mNews;

    /**
     * Begins with all bits set, then invalidateAll stores 0x2; bit 0x1 marks a new news item. Any
     * nonzero value means the views still need updating.
     */
    private long mDirtyFlags = -1L;

    public ActivityNewsDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots cover indexes 0 to 8, the highest being the special-action button.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.infoLayout = (LinearLayout) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.newsDetailBody = (TextView) bindings[4];
        this.newsDetailBody.setTag(null);
        this.newsDetailDayMonth = (TextView) bindings[1];
        this.newsDetailDayMonth.setTag(null);
        this.newsDetailHour = (TextView) bindings[2];
        this.newsDetailHour.setTag(null);
        this.newsDetailTitle = (TextView) bindings[3];
        this.newsDetailTitle.setTag(null);
        this.newsImage = (ImageView) bindings[5];
        this.newsSpecialAction = (ImageButton) bindings[8];
        this.scrollView = (ScrollView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full refresh replaces the flags outright, since all four texts are rewritten
                // either way.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Accepts id 7 only; any other id returns false and leaves the current news untouched.
        if (7 == variableId) {
            setNews((News) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNews(News News) {
        this.mNews = News;
        synchronized(this) {
            // Adds bit 0x1 so a full refresh already pending stays pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and reset share one lock, so a setNews during the view updates leaves a bit
            // that forces another pass.
            mDirtyFlags = 0;
        }
        java.lang.String newsNewsHourJavaLangString = null;
        java.lang.String newsNewsDescriptionJavaLangString = null;
        java.lang.String newsNewsDayMonthJavaLangString = null;
        com.selvatec.festivalsandroid.models.News newsNews = mNews;
        java.lang.String newsNewsTitleJavaLangString = null;

        if ((dirtyFlags & 0x3L) != 0) {

                boolean newsJavaLangObjectNull = false;

                // Holds true for a non-null item. Day-month and hour come from getters, while
                // title and description are read as fields.
                newsJavaLangObjectNull = (newsNews) != (null);
            if (newsJavaLangObjectNull) {

                    newsNewsHourJavaLangString = newsNews.getHour();
                    newsNewsDescriptionJavaLangString = newsNews.description;
                    newsNewsDayMonthJavaLangString = newsNews.getDayMonth();
                    newsNewsTitleJavaLangString = newsNews.title;
            }
        }
        // Writes description into the body view. With a null item, all four views are set to null
        // text and cleared.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.newsDetailBody, newsNewsDescriptionJavaLangString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.newsDetailDayMonth, newsNewsDayMonthJavaLangString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.newsDetailHour, newsNewsHourJavaLangString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.newsDetailTitle, newsNewsTitleJavaLangString);
        }
    }

}
