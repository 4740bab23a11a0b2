/*
 * Binds a Venue onto a venue screen, writing its name and address into two TextViews. The MapView,
 * wrapper layouts, image buttons and share text are only looked up for other code to wire.
 * setVenue and invalidateAll set bits in mDirtyFlags under the object lock and request a rebind.
 * executeBindings takes and clears those bits, reads the Venue once and writes both texts.
 * getVenue hands back the Venue last passed to setVenue, or null if none.
 */
package com.selvatec.festivalsandroid.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bnn.hipnosis.R;
import com.google.android.gms.maps.MapView;
import com.selvatec.festivalsandroid.models.Venue;

public class FragmentVenueItemBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.venue_wrapper, 3);
    sViewsWithIds.put(R.id.venue_info_wrapper, 4);
    sViewsWithIds.put(R.id.mapView, 5);
    sViewsWithIds.put(R.id.openWithLayout, 6);
    sViewsWithIds.put(R.id.venue_info_share, 7);
    sViewsWithIds.put(R.id.venue_info_share_with, 8);
    // Seven views have ids but no expressions and take slots 3 to 9 of the ten-slot array; slots 0
    // to 2 are the tagged root, name and address views.
    sViewsWithIds.put(R.id.venue_info_uber, 9);
  }

  @NonNull
  public final MapView mapView;
  @NonNull
  private final RelativeLayout rootLayout;
  @NonNull
  public final RelativeLayout openWithLayout;
  @NonNull
  public final TextView venueInfoAddress;
  // variables
  @Nullable
  private Venue mVenue;
  @NonNull
  public final TextView venueInfoName;
  @NonNull
  public final ImageButton venueInfoShare;
  @NonNull
  public final TextView venueInfoShareWith;
  @NonNull
  public final ImageButton venueInfoUber;
  @NonNull
  public final RelativeLayout venueInfoWrapper;
  @NonNull
  public final LinearLayout venueWrapper;
  // runtime
  private long mDirtyFlags = -1;

  public FragmentVenueItemBinding(
      @NonNull DataBindingComponent bindingComponent,
      @NonNull View root
  ) {
    super(bindingComponent, root, 0);
    // Each cast below relies on mapBindings placing the views at these slot numbers.
    final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
    this.mapView = (MapView) bindings[5];
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.openWithLayout = (RelativeLayout) bindings[6];
    this.venueInfoAddress = (TextView) bindings[2];
    this.venueInfoAddress.setTag(null);
    this.venueInfoName = (TextView) bindings[1];
    this.venueInfoName.setTag(null);
    this.venueInfoShare = (ImageButton) bindings[7];
    this.venueInfoShareWith = (TextView) bindings[8];
    this.venueInfoUber = (ImageButton) bindings[9];
    this.venueInfoWrapper = (RelativeLayout) bindings[4];
    this.venueWrapper = (LinearLayout) bindings[3];
    setRootTag(root);
    // The constructor ends by marking a full refresh, so the first pass writes the name and
    // address views, with null text if no Venue has been set yet.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Id 10 selects the Venue; other ids return false and leave the binding unchanged.
    if (10 == variableId) {
      setVenue((Venue) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setVenue(@Nullable Venue Venue) {
    this.mVenue = Venue;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Informs listeners on this binding that variable 10 changed; the views update only in the
    // later executeBindings.
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  /**
   * Returns the stored reference, which may be newer than what the views show if no rebind has run
   * since setVenue.
   */
  @Nullable
  public Venue getVenue() {
    return mVenue;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Fields inside the Venue are not observed, so editing its name or address after setVenue
    // shows only after setVenue or invalidateAll is called again.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Venue venue = mVenue;
    String venueInfoName = null;
    String venueAddress = null;

    // A set 0x1 or 0x2 bit reads both fields; with no Venue both stay null and the views get null
    // text.
    if ((dirtyFlags & 0x3L) != 0) {

      if (venue != null) {
        // read mVenue.name
        venueInfoName = venue.name;
        // read mVenue.address
        venueAddress = venue.address;
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      TextViewBindingAdapter.setText(this.venueInfoAddress, venueAddress);
      TextViewBindingAdapter.setText(this.venueInfoName, venueInfoName);
    }
  }
}
