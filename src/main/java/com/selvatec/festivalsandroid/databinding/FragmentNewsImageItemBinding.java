/*
 * Shows a news item's title, hour, day-month and brief in four text views, taken from the News set
 * through setNews. setNews and invalidateAll set bits in mDirtyFlags and request a rebind, and
 * executeBindings later reads the four values once and writes them together. The header and image
 * are exposed by id but not written here. Bit 0x1 means the news changed and bit 0x2 means a full
 * refresh.
 */
package com.selvatec.festivalsandroid.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.bnn.hipnosis.R;

public class FragmentNewsImageItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the image to slot 5 and the header to slot 6. Slots 0–4 (the root and four text views)
     * are found through binding tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.newsImage, 5);
        sViewsWithIds.put(R.id.news_header, 6);
    }
    // views
    public final android.widget.TextView briefText;
    public final android.widget.TextView hourText;
    // variables
    private com.selvatec.festivalsandroid.models.News mNews;

    /**
     * -1L marks every bit dirty, so the binding is pending until the first pass; the constructor's
     * invalidateAll sets 0x2.
     */
    private long mDirtyFlags = -1L;

    private final android.widget.LinearLayout root;
    public final android.widget.TextView monthText;
    public final android.widget.RelativeLayout newsHeader;
    public final com.selvatec.festivalsandroid.utils.AspectVerticalSizeImageView newsImage;
    public final android.widget.TextView titleText;

    public FragmentNewsImageItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots, 0 through 6, one past the header at 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.briefText = (android.widget.TextView) bindings[4];
        this.briefText.setTag(null);
        this.hourText = (android.widget.TextView) bindings[2];
        this.hourText.setTag(null);
        this.root = (android.widget.LinearLayout) bindings[0];
        // Only the root and the four bound text views have their tags cleared.
        this.root.setTag(null);
        this.monthText = (android.widget.TextView) bindings[3];
        this.monthText.setTag(null);
        this.newsHeader = (android.widget.RelativeLayout) bindings[6];
        this.newsImage = (com.selvatec.festivalsandroid.utils.AspectVerticalSizeImageView) bindings[5];
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        // Ensures a first pass runs even if setNews is never called, leaving all four texts null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only variable id 7 is accepted; other ids return false and leave mNews untouched.
        if (7 == variableId) {
            setNews((com.selvatec.festivalsandroid.models.News) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNews(com.selvatec.festivalsandroid.models.News News) {
        this.mNews = News;
        synchronized(this) {
            // The bit is set under the lock, so a pass that already took the flags leaves it for
            // the next one, which reads this news.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        // Repeated setNews calls before the rebind runs end in a single pass with the latest
        // value.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so edits inside the News object need another setNews or
        // invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags together keeps a racing setter's bit for the next
            // pass.
            mDirtyFlags = 0;
        }
        java.lang.String newsTitle = null;
        java.lang.String newsHour = null;
        java.lang.String newsBrief = null;
        java.lang.String newsDayMonth = null;
        com.selvatec.festivalsandroid.models.News news = mNews;

        if ((dirtyFlags & 0x3L) != 0) {



                // Title and brief are read as fields, and hour and dayMonth through getters. A
                // null news leaves all four null, clearing the views.
                if (news != null) {
                    // read news.title
                    newsTitle = news.title;
                    // read news.hour
                    newsHour = news.getHour();
                    // read news.brief
                    newsBrief = news.brief;
                    // read news.dayMonth
                    newsDayMonth = news.getDayMonth();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: with flags 0x1, 0x1 & 0x3 = 0x1, so all four texts are rewritten; monthText
            // shows the day-month value.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.briefText, newsBrief);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.hourText, newsHour);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.monthText, newsDayMonth);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, newsTitle);
        }
    }
    /* flag mapping
        flag 0 (0x1L): news
        flag 1 (0x2L): null
    flag mapping end*/
}
