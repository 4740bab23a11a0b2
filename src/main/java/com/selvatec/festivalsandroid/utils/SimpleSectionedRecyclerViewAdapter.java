/*
 * Wraps another RecyclerView adapter and interleaves section header rows into its list.
 * setSections places headers at computed sectioned positions. Every adapter callback first asks
 * whether a position is a header; if not, it maps the position back to the base adapter's index
 * and delegates. View types are shifted up by one so that type 0 belongs to headers. A data
 * observer on the base adapter redraws the whole list on any change and hides everything once the
 * base is empty.
 */
package com.selvatec.festivalsandroid.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bnn.hipnosis.R;
import com.selvatec.festivalsandroid.models.LayoutColor;

import java.util.Arrays;
import java.util.Comparator;

public class SimpleSectionedRecyclerViewAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutColor mLayout;
    private final Context mContext;
    private final int mSectionResourceId;
    private final int mTextResourceId;
    private final RecyclerView.Adapter  mBaseAdapter;
    /**
     * Headers keyed by sectioned position; SparseArray keeps the keys ascending, which
     * sectionedPositionToPosition relies on to stop early.
     */
    private final SparseArray<Section> mSections = new SparseArray<>();
    /**
     * Set false by the observer when the base adapter reports zero items, which makes getItemCount
     * return 0 even if sections exist.
     */
    private boolean mValid = true;

    public SimpleSectionedRecyclerViewAdapter(
        Context context,
         int sectionResourceId,
         int textResourceId,
         RecyclerView.Adapter baseAdapter,
         LayoutColor layout
    ) {

        mSectionResourceId = sectionResourceId;
        mTextResourceId = textResourceId;
        mBaseAdapter = baseAdapter;
        mContext = context;
        mLayout = layout;

        mBaseAdapter.registerAdapterDataObserver(new AdapterDataSetObserver());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int typeView) {
        // Type 0 is the header; base types arrive shifted up by one from getItemViewType, so a
        // base type 0 shows up here as 1.
        if (typeView == 0) {
            final View view = LayoutInflater.from(mContext).inflate(mSectionResourceId, parent, false);
            return new SimpleSectionedRecyclerViewAdapter.SectionViewHolder(view, mTextResourceId);
        } else {
            return mBaseAdapter.onCreateViewHolder(parent, typeView - 1);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isSectionHeaderPosition(position)) {
            SimpleSectionedRecyclerViewAdapter.SectionViewHolder h = (SimpleSectionedRecyclerViewAdapter.SectionViewHolder) holder;
            h.title.setText(mSections.get(position).title);
            setColors(h);
        } else {
            mBaseAdapter.onBindViewHolder(holder, sectionedPositionToPosition(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeaderPosition(position)
            ? 0
            : mBaseAdapter.getItemViewType(sectionedPositionToPosition(position)) + 1;
    }

    public void  setColors(SectionViewHolder sectionViewHolder) {
        sectionViewHolder.title.setBackgroundColor(ContextCompat.getColor(mContext, R.color.simple_divider_background));
        sectionViewHolder.title.setTextColor(ContextCompat.getColor(mContext, R.color.highlight_special));
    }

    public static class Section {
        final int firstPosition;
        final CharSequence title;
        /**
         * Filled in by setSections and zero until then.
         */
        int sectionedPosition;

        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public SectionViewHolder(View itemView, int textResourceId) {
            super(itemView);
            title = itemView.findViewById(textResourceId);
        }
    }

    public void setSections(Section[] sections) {
        mSections.clear();
        // Sorts by firstPosition ascending so that the running offset below counts only the
        // headers above each section; the caller's array is reordered in place.
        Arrays.sort(sections, new Comparator<Section>() {
            @Override
            public int compare(Section o, Section o1) {
                return (o.firstPosition == o1.firstPosition) ? 0 : ((o.firstPosition < o1.firstPosition) ? -1 : 1);
            }
        });
        int offset = 0;
        for (Section section : sections) {
            // Each earlier header pushes later items down one row: sections at base positions 0
            // and 3 land at sectioned positions 0 and 4. Two sections with the same firstPosition
            // end up as adjacent headers.
            section.sectionedPosition = section.firstPosition + offset;
            mSections.append(section.sectionedPosition, section);
            ++offset;
        }
        notifyDataSetChanged();
    }

    private int sectionedPositionToPosition(int sectionedPosition) {
        if (isSectionHeaderPosition(sectionedPosition)) {
            return RecyclerView.NO_POSITION;
        }
        // Counts the headers at or before the position and subtracts them. With headers at 0 and
        // 4, sectioned position 5 passes both and maps to base 3, while position 2 stops at the
        // header at 4 and maps to 1.
        int offset = 0;
        for (int i = 0; i < mSections.size(); i++) {
            if (mSections.valueAt(i).sectionedPosition > sectionedPosition) {
                break;
            }
            --offset;
        }
        return sectionedPosition + offset;
    }

    private boolean isSectionHeaderPosition(int position) {
        return mSections.get(position) != null;
    }

    @Override
    public long getItemId(int position) {
        // Header ids count down from Integer.MAX_VALUE by the header's index, so each header gets
        // its own id.
        return isSectionHeaderPosition(position)
            ? Integer.MAX_VALUE - mSections.indexOfKey(position)
            : mBaseAdapter.getItemId(sectionedPositionToPosition(position));
    }

    @Override
    public int getItemCount() {
        return (mValid ? mBaseAdapter.getItemCount() + mSections.size() : 0);
    }

    private class AdapterDataSetObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            // Each notification recomputes whether the base has items before redrawing, so an
            // emptied base hides the headers too.
            mValid = mBaseAdapter.getItemCount() > 0;
            notifyDataSetChanged();
        }

        // The base ranges are not sectioned positions, and headers stay where setSections put
        // them, so every range change redraws the whole list.
        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mValid = mBaseAdapter.getItemCount() > 0;
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mValid = mBaseAdapter.getItemCount() > 0;
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mValid = mBaseAdapter.getItemCount() > 0;
            notifyDataSetChanged();
        }
    }

}
