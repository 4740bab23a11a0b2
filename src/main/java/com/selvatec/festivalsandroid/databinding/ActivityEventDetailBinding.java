/*
 * Binds an Event to the event detail layout, writing only its description into a single TextView.
 * setEvent or invalidateAll mark the binding dirty and request a rebind. executeBindings reads and
 * clears the flags under the object's lock, then sets the text. The image, social-network frame
 * and scroll view are only located and exposed for the activity.
 */
package com.selvatec.festivalsandroid.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bnn.hipnosis.R;
import com.selvatec.festivalsandroid.models.Event;

public class ActivityEventDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Places the image, social-network frame and scroll view at slots 2 to 4; slot 0 is the root
     * and slot 1 the description text.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.eventImage, 2);
        sViewsWithIds.put(R.id.socialNetworks, 3);
        sViewsWithIds.put(R.id.scrollView, 4);
    }
    public final TextView eventDetailDescription;
    public final ImageView eventImage;
    private final LinearLayout mboundView0;
    public final ScrollView scrollView;
    public final FrameLayout socialNetworks;
    private Event mEvent;

    /**
     * Set to all bits until the constructor's invalidateAll stores 0x2. Bit 0x1 means a new event
     * arrived.
     */
    private long mDirtyFlags = -1L;

    public ActivityEventDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots, 0 to 4, match the highest index cast below.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.eventDetailDescription = (TextView) bindings[1];
        this.eventDetailDescription.setTag(null);
        this.eventImage = (ImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.scrollView = (ScrollView) bindings[4];
        this.socialNetworks = (FrameLayout) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full refresh replaces any earlier flag value, since it rewrites the
                // description regardless.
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
        // Only id 5 sets the event; other ids report false without touching state.
        if (5 == variableId) {
            setEvent((Event) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEvent(Event Event) {
        this.mEvent = Event;
        synchronized(this) {
            // OR-ing bit 0x1 leaves a pending full refresh in place.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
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
            // Taking and zeroing the flags inside one lock keeps an update that arrives mid-bind
            // for the following pass.
            mDirtyFlags = 0;
        }
        java.lang.String eventDetailDescriptionEventJavaLangString = null;
        com.selvatec.festivalsandroid.models.Event event = mEvent;

        if ((dirtyFlags & 0x3L) != 0) {

                boolean eventJavaLangObjectNull = false;

                // True only when an event is set; a null event leaves the description null, which
                // clears the TextView.
                eventJavaLangObjectNull = (event) != (null);
            if (eventJavaLangObjectNull) {

                eventDetailDescriptionEventJavaLangString = event.description;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.eventDetailDescription, eventDetailDescriptionEventJavaLangString);
        }
    }

}
