/*
 * Binds a News model onto a text-only news row: the title, the hour, the day-month text and the
 * brief go into four TextViews, while the header layout is only looked up. setNews and
 * invalidateAll set bits in mDirtyFlags under the object lock and request a rebind.
 * executeBindings takes and clears the bits, reads the model once, then writes all four texts in
 * one block. A null News leaves every text null.
 */
package com.selvatec.festivalsandroid.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bnn.hipnosis.R;
import com.selvatec.festivalsandroid.models.News;

public class FragmentNewsTextItemBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The header has an id but no expression, so it takes slot 5 of the six-slot array; slots 0 to
    // 4 are the tagged root and text views.
    sViewsWithIds.put(R.id.news_header, 5);
  }

  @NonNull
  public final TextView briefText;
  // variables
  @Nullable
  private News mNews;
  @NonNull
  public final TextView hourText;
  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  public final TextView monthText;
  @NonNull
  public final RelativeLayout newsHeader;
  @NonNull
  public final TextView titleText;
  // runtime
  private long mDirtyFlags = -1;

  public FragmentNewsTextItemBinding(
      @NonNull DataBindingComponent bindingComponent,
      @NonNull View root
  ) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
    this.briefText = (TextView) bindings[4];
    this.briefText.setTag(null);
    this.hourText = (TextView) bindings[2];
    this.hourText.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.monthText = (TextView) bindings[3];
    this.monthText.setTag(null);
    this.newsHeader = (RelativeLayout) bindings[5];
    this.titleText = (TextView) bindings[1];
    this.titleText.setTag(null);
    // setRootTag stores this binding on the root after the other tags are cleared, so the root is
    // the only view that keeps a tag.
    setRootTag(root);
    invalidateAll();
  }

  /**
   * mDirtyFlags starts at -1, every bit set, so work counts as pending from the start. This call
   * replaces that with 0x2, the full-refresh bit, which the 0x3 mask in executeBindings treats
   * like a new News.
   */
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
    if (7 == variableId) {
      setNews((News) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * The model is stored before the dirty bit is set and the rebind requested, so the pass that the
   * request triggers reads the new value.
   */
  public void setNews(@Nullable News News) {
    this.mNews = News;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Tells listeners on this binding that variable 7 changed; the views themselves update only in
    // the later executeBindings.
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
    synchronized (this) {
      // The flags are taken and zeroed inside one lock. A setNews that runs during the pass
      // therefore sets a fresh bit and causes another rebind instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    News news = mNews;
    String newsTitle = null;
    String hourText = null;
    String briefText = null;
    String monthText = null;

    // Example: after setNews the flags are 0x1, and 0x1 & 0x3 is 1, so the four values are read;
    // with a null News they all stay null.
    if ((dirtyFlags & 0x3L) != 0) {

      if (news != null) {
        // read news.title
        newsTitle = news.title;
        // read news.getHour()
        hourText = news.getHour();
        // read news.brief
        briefText = news.brief;
        // read news.getDayMonth()
        monthText = news.getDayMonth();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      TextViewBindingAdapter.setText(this.briefText, briefText);
      TextViewBindingAdapter.setText(this.hourText, hourText);
      TextViewBindingAdapter.setText(this.monthText, monthText);
      TextViewBindingAdapter.setText(this.titleText, newsTitle);
    }
  }
}
