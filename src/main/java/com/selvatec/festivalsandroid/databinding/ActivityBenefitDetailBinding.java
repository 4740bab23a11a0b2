/*
 * Binds a Benefit to the benefit detail layout, writing its title into textView15 and its
 * description into textView16. setBenefit or invalidateAll mark the binding dirty and request a
 * rebind. executeBindings reads and resets the flags under the object's lock, then sets both
 * texts. The icon and the three line views are only located and exposed for the activity.
 */
package com.selvatec.festivalsandroid.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bnn.hipnosis.R;
import com.selvatec.festivalsandroid.models.Benefit;

public class ActivityBenefitDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Gives the top, middle and bottom lines and the icon slots 4 to 7; slots 0 to 3 are the root,
     * the inner layout and the two text views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.top_line, 4);
        sViewsWithIds.put(R.id.middle_line, 5);
        sViewsWithIds.put(R.id.benefit_detail_icon, 6);
        sViewsWithIds.put(R.id.bottom_line, 7);
    }
    public final LinearLayout activityBenefitDetail;
    public final ImageView benefitDetailIcon;
    public final View bottomLine;
    private final RelativeLayout mboundView0;
    public final View middleLine;
    public final TextView textView15;
    public final TextView textView16;
    public final View topLine;
    private Benefit mBenefit;

    /**
     * All bits set until invalidateAll lowers it to 0x2. Bit 0x1 then marks a new benefit, and
     * either bit makes executeBindings rewrite the texts.
     */
    private long mDirtyFlags = -1L;

    public ActivityBenefitDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills an 8-slot array; every slot read below, up to 7, must fall under this count.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.activityBenefitDetail = (LinearLayout) bindings[1];
        this.activityBenefitDetail.setTag(null);
        this.benefitDetailIcon = (ImageView) bindings[6];
        this.bottomLine = (View) bindings[7];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.middleLine = (View) bindings[5];
        this.textView15 = (TextView) bindings[2];
        this.textView15.setTag(null);
        this.textView16 = (TextView) bindings[3];
        this.textView16.setTag(null);
        this.topLine = (View) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full refresh overwrites any earlier bits, since it rewrites both texts anyway.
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
        // Accepts variable id 2 only; for other ids it returns false so the caller knows nothing
        // was set.
        if (2 == variableId) {
            setBenefit((Benefit) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBenefit(Benefit Benefit) {
        this.mBenefit = Benefit;
        synchronized(this) {
            // Adds bit 0x1 without clearing a pending 0x2, so neither request is lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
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
            // Clearing inside the lock means a concurrent setBenefit either lands before the
            // snapshot or leaves a new bit for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String benefitTitleInBenefitJavaLangString = null;
        java.lang.String benefitDescriptionInBenefitJavaLangString = null;
        com.selvatec.festivalsandroid.models.Benefit benefit = mBenefit;

        if ((dirtyFlags & 0x3L) != 0) {

                boolean benefitJavaLangObjectNull = false;

                // Holds true when a benefit is present, despite its name. When the benefit is
                // null, both strings stay null and both TextViews are emptied.
                benefitJavaLangObjectNull = (benefit) != (null);
            if (benefitJavaLangObjectNull) {

                    benefitTitleInBenefitJavaLangString = benefit.title;
                    benefitDescriptionInBenefitJavaLangString = benefit.description;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.textView15, benefitTitleInBenefitJavaLangString);
            TextViewBindingAdapter.setText(this.textView16, benefitDescriptionInBenefitJavaLangString);
        }
    }

}
