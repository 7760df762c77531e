/*
 * Checks the spacing the album-column decoration gives a three-column grid of six items. The
 * horizontal offsets sum to the same amount in every column and add up to the spacing between
 * neighbours, and a top gap appears only from the second row on.
 */
package com.telralin.whatssave.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ItemDecorationAlbumColumnsTest {

    @Test
    public void threeColumnsGiveUpTheSameSpaceAndOnlyLaterRowsGetTopSpacing() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView parent = new RecyclerView(context);
        parent.setLayoutManager(new GridLayoutManager(context, 3));
        // Six blank items fill two rows of three, so positions 0 to 5 are all laid out as children
        // in adapter order.
        parent.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup group, int viewType) {
                return new RecyclerView.ViewHolder(new View(context)) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) { }

            @Override
            public int getItemCount() {
                return 6;
            }
        });
        // An exact measure and layout at 1080 px wide make the grid lay out its children, with
        // each column 1080 / 3 = 360 px.
        parent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 1080, 1920);

        // Each 360 px column gives up 8 px: 1080 less two 12 px gaps, over 3, is 352 px a column.
        ItemDecorationAlbumColumns decoration = new ItemDecorationAlbumColumns(12, 3);
        // Neighbouring offsets meet at the spacing: column 0's right 8 plus column 1's left 4 is
        // 12, and so is 4 plus 8. The row of positions 3 to 5 also gets 12 on top.
        Rect[] expected = {
                new Rect(0, 0, 8, 0), new Rect(4, 0, 4, 0), new Rect(8, 0, 0, 0),
                new Rect(0, 12, 8, 0), new Rect(4, 12, 4, 0), new Rect(8, 12, 0, 0)};
        for (int position = 0; position < expected.length; position++) {
            Rect outRect = new Rect();
            decoration.getItemOffsets(outRect, parent.getChildAt(position), parent, new RecyclerView.State());
            assertEquals("position " + position, expected[position], outRect);
        }
    }
}
