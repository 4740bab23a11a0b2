/*
 * Binds a User onto the logged-in profile screen. Only the name TextView takes data; the photo,
 * button, separator, menu texts and RecyclerView are just looked up for other code to use. setUser
 * and invalidateAll set bits in mDirtyFlags under the object lock and request a rebind.
 * executeBindings takes and clears them, then writes user.getName() into the name view, or null
 * when no User is set.
 */
package com.selvatec.festivalsandroid.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bnn.hipnosis.R;
import com.selvatec.festivalsandroid.models.User;

public class FragmentProfileLoggedInBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each entry gives a view that has an id but no expression its slot in the nine-slot array;
    // slot 0 is the ScrollView root and slot 1 is the tagged name view.
    sViewsWithIds.put(R.id.linearLayout, 2);
    sViewsWithIds.put(R.id.profile_photo, 3);
    sViewsWithIds.put(R.id.imageView5, 4);
    sViewsWithIds.put(R.id.profile_menu_separator, 5);
    sViewsWithIds.put(R.id.text_profile_favorites, 6);
    sViewsWithIds.put(R.id.text_profile_notifications, 7);
    sViewsWithIds.put(R.id.profile_recycler_view, 8);
  }

  @NonNull
  public final ImageButton imageView5;
  @NonNull
  public final FrameLayout linearLayout;
  // variables
  private User mUser;
  @NonNull
  private final ScrollView rootLayout;
  @NonNull
  public final TextView profileMenuSeparator;
  @NonNull
  public final TextView profileName;
  @NonNull
  public final ImageView profilePhoto;
  @NonNull
  public final RecyclerView profileRecyclerView;
  @NonNull
  public final TextView textProfileFavorites;
  @NonNull
  public final TextView textProfileNotifications;
  // runtime
  private long mDirtyFlags = -1;

  public FragmentProfileLoggedInBinding(
      @NonNull DataBindingComponent bindingComponent,
      @NonNull View root
  ) {
    super(bindingComponent, root, 0);
    // mapBindings walks the view tree under root and fills the array by tag and by sViewsWithIds,
    // so every cast below depends on those slot numbers matching the layout.
    final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
    this.imageView5 = (ImageButton) bindings[4];
    this.linearLayout = (FrameLayout) bindings[2];
    this.rootLayout = (ScrollView) bindings[0];
    this.rootLayout.setTag(null);
    this.profileMenuSeparator = (TextView) bindings[5];
    this.profileName = (TextView) bindings[1];
    // Only the root and the name view carry binding tags, so only they are cleared here.
    this.profileName.setTag(null);
    this.profilePhoto = (ImageView) bindings[3];
    this.profileRecyclerView = (RecyclerView) bindings[8];
    this.textProfileFavorites = (TextView) bindings[6];
    this.textProfileNotifications = (TextView) bindings[7];
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  /**
   * Returns true while any dirty bit is set, for example right after construction, when the flags
   * are 0x2.
   */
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
    // Id 9 selects the User; other ids return false, so the caller can tell the variable is not
    // part of this layout.
    if (9 == variableId) {
      setUser((User) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setUser(@Nullable User User) {
    this.mUser = User;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // notifyPropertyChanged(9) informs listeners on this binding; the text itself changes only
    // when executeBindings runs.
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No field of the User is observed, so changes inside it after setUser are not shown until
    // setUser or invalidateAll is called again.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    User user = mUser;
    String userName = null;

    // A set 0x1 or 0x2 bit makes getName() run once per pass; with no User set, the name stays
    // null.
    if ((dirtyFlags & 0x3L) != 0) {

      if (user != null) {
        // read user.getName()
        userName = user.getName();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      TextViewBindingAdapter.setText(this.profileName, userName);
    }
  }
}
