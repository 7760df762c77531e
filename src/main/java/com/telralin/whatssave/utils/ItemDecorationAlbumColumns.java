/*
 * Sets the spacing around items in a grid of mGridSize columns so that every column is the same
 * width, with mSizeGridSpacingPx between neighbours and between rows. getItemOffsets gives the
 * first row no top gap and splits each horizontal gap between the two items beside it. The field
 * mNeedLeftSpacing records whether the previous call was for a first-column item, so results for
 * middle columns depend on call order.
 */
package com.telralin.whatssave.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemDecorationAlbumColumns extends RecyclerView.ItemDecoration {

    private int mSizeGridSpacingPx;
    private int mGridSize;

    private boolean mNeedLeftSpacing = false;

    public ItemDecorationAlbumColumns(int mSizeGridSpacingPx, int mGridSize) {
        this.mSizeGridSpacingPx = mSizeGridSpacingPx;
        this.mGridSize = mGridSize;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With width 1080, spacing 12 and 3 columns: (1080 - 24) / 3 = 352.
        float itemWidth = (parent.getWidth() - (float) mSizeGridSpacingPx * (mGridSize - 1)) / mGridSize;
        // This is each column's share minus the item width: 1080 / 3 - 352 = 8, so the first
        // column gets right 8 and the last column gets left 8.
        int actualSpace = parent.getWidth() / mGridSize - (int) itemWidth;
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        if (itemPosition < mGridSize) {
            outRect.top = 0;
        } else {
            outRect.top = mSizeGridSpacingPx;
        }

        if (itemPosition % mGridSize == 0) {
            outRect.left = 0;
            outRect.right = actualSpace;
            mNeedLeftSpacing = true;
        } else
        if ((itemPosition + 1) % mGridSize == 0) {
            mNeedLeftSpacing = false;
            outRect.right = 0;
            outRect.left = actualSpace;
        } else if (mNeedLeftSpacing) {
            mNeedLeftSpacing = false;
            // Tops up the gap after the first column: 12 - 8 = 4, giving 8 + 4 = 12 between
            // columns one and two.
            outRect.left = mSizeGridSpacingPx - actualSpace;
            if ((itemPosition + 2) % mGridSize == 0) {
                outRect.right = mSizeGridSpacingPx - actualSpace;
            } else {
                outRect.right = mSizeGridSpacingPx / 2;
            }
        } else if ((itemPosition + 2) % mGridSize == 0) {
            mNeedLeftSpacing = false;
            outRect.left = mSizeGridSpacingPx / 2;
            outRect.right = mSizeGridSpacingPx - actualSpace;
        } else {
            mNeedLeftSpacing = false;
            outRect.left = mSizeGridSpacingPx / 2;
            outRect.right = mSizeGridSpacingPx / 2;
        }
        outRect.bottom = 0;
    }
}
