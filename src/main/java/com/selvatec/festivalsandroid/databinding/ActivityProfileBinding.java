/*
 * Shows a user's profile by copying five text values from the User set through setUser into five
 * text views. setUser and invalidateAll only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes those bits and, if either is set, reads the user once and writes
 * every text view. The view fields are filled once in the constructor from the bindings array and
 * never change afterwards. Bit 0x1 means the user changed and bit 0x2 means a full refresh.
 */
package com.selvatec.festivalsandroid.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.bnn.hipnosis.R;

public class ActivityProfileBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps layout ids to slots 6–18 of the bindings array. Slots 0–5 hold the root and the five
     * text views the user fills; those are found through their binding tags instead.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.linearLayout, 6);
        sViewsWithIds.put(R.id.profile_photo, 7);
        sViewsWithIds.put(R.id.imageView5, 8);
        sViewsWithIds.put(R.id.lineName, 9);
        sViewsWithIds.put(R.id.textView20, 10);
        sViewsWithIds.put(R.id.lineBirthDate, 11);
        sViewsWithIds.put(R.id.birthdate, 12);
        sViewsWithIds.put(R.id.lineSex, 13);
        sViewsWithIds.put(R.id.sex, 14);
        sViewsWithIds.put(R.id.lineEmail, 15);
        sViewsWithIds.put(R.id.email, 16);
        sViewsWithIds.put(R.id.finalLine, 17);
        sViewsWithIds.put(R.id.profile_logout, 18);
    }
    // views
    public final android.widget.TextView birthdate;
    public final android.widget.TextView email;
    public final android.view.View finalLine;
    public final android.widget.ImageButton imageView5;
    public final android.view.View lineBirthDate;
    public final android.view.View lineEmail;
    public final android.view.View lineName;
    public final android.view.View lineSex;
    public final android.widget.LinearLayout linearLayout;
    // variables
    private com.selvatec.festivalsandroid.models.User mUser;

    /**
     * Starting at -1L sets every bit, so the binding counts as pending from construction until the
     * first executeBindings. The constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    private final android.widget.ScrollView root;
    public final android.widget.TextView profileBirthDate;
    public final android.widget.TextView profileCountryData;
    public final android.widget.TextView profileEmail;
    public final android.widget.Button profileLogout;
    public final android.widget.TextView profileName;
    public final android.widget.ImageView profilePhoto;
    public final android.widget.TextView profileSex;
    public final android.widget.TextView sex;
    public final android.widget.TextView textView20;

    public ActivityProfileBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 19 is the array size, one past the highest slot (18) in the table above. Each cast below
        // must match the view type in the layout, or it throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.birthdate = (android.widget.TextView) bindings[12];
        this.email = (android.widget.TextView) bindings[16];
        this.finalLine = (android.view.View) bindings[17];
        this.imageView5 = (android.widget.ImageButton) bindings[8];
        this.lineBirthDate = (android.view.View) bindings[11];
        this.lineEmail = (android.view.View) bindings[15];
        this.lineName = (android.view.View) bindings[9];
        this.lineSex = (android.view.View) bindings[13];
        this.linearLayout = (android.widget.LinearLayout) bindings[6];
        this.root = (android.widget.ScrollView) bindings[0];
        // Only the root and the bound text views in slots 0–5 get their tags cleared. Views looked
        // up through the id table keep their tags.
        this.root.setTag(null);
        this.profileBirthDate = (android.widget.TextView) bindings[3];
        this.profileBirthDate.setTag(null);
        this.profileCountryData = (android.widget.TextView) bindings[2];
        this.profileCountryData.setTag(null);
        this.profileEmail = (android.widget.TextView) bindings[5];
        this.profileEmail.setTag(null);
        this.profileLogout = (android.widget.Button) bindings[18];
        this.profileName = (android.widget.TextView) bindings[1];
        this.profileName.setTag(null);
        this.profilePhoto = (android.widget.ImageView) bindings[7];
        this.profileSex = (android.widget.TextView) bindings[4];
        this.profileSex.setTag(null);
        this.sex = (android.widget.TextView) bindings[14];
        this.textView20 = (android.widget.TextView) bindings[10];
        setRootTag(root);
        // Forces a first pass even if setUser is never called; with no user, the five text views
        // get null text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR. Bit 0x2 alone passes the 0x3 test in
                // executeBindings, so dropping an earlier 0x1 bit loses nothing.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means setUser or invalidateAll ran after the last executeBindings cleared
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Accepts only variable id 9; any other id returns false, so the caller can tell the
        // variable is not part of this layout. A wrong object type for id 9 fails the cast.
        if (9 == variableId) {
            setUser((com.selvatec.festivalsandroid.models.User) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUser(com.selvatec.festivalsandroid.models.User User) {
        // The field is written before the lock and the bit is set inside it. A pass that already
        // cleared the flags will still see bit 0x1 next time and read this user.
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        // requestRebind schedules executeBindings rather than running it now. Several setUser
        // calls before it runs end in one pass that reads the latest mUser.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers zero observed fields, so edits inside the User object never
        // mark this binding dirty. The views update only after another setUser or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a setter racing with this pass
            // sets a fresh bit for the next pass instead of having it wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userName = null;
        java.lang.String userGender = null;
        com.selvatec.festivalsandroid.models.User user = mUser;
        java.lang.String userDateBirth = null;
        java.lang.String userCountryName = null;
        java.lang.String userEmail = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null user all five strings stay null, so the views are cleared rather
                // than left showing the previous user.
                if (user != null) {
                    // read user.name
                    userName = user.getName();
                    // read user.gender
                    userGender = user.getGender();
                    // read user.dateBirth
                    userDateBirth = user.getDateBirth();
                    // read user.countryName
                    userCountryName = user.getCountryName();
                    // read user.email
                    userEmail = user.getEmail();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: after setUser(u) the flags are 0x1, and 0x1 & 0x3 = 0x1, so all five
            // setText calls run; with flags 0 none run. Country data gets getCountryName().
            android.databinding.adapters.TextViewBindingAdapter.setText(this.profileBirthDate, userDateBirth);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.profileCountryData, userCountryName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.profileEmail, userEmail);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.profileName, userName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.profileSex, userGender);
        }
    }
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
    flag mapping end*/
}
