package com.telralin.whatssave;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.telralin.whatssave.activities.MainActivity;
import com.telralin.whatssave.fragments.SavedFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * The README's start, not a test: copies the files of -Dfolder into the saved folder (the phone's
 * part), opens the app under Robolectric and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void open() throws Exception {
        File saved = SavedFragment.savedFolder(RuntimeEnvironment.getApplication());
        saved.mkdirs();
        for (File file : new File(System.getProperty("folder")).listFiles()) {
            Files.copy(file.toPath(), new File(saved, file.getName()).toPath());
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabLayout = activity.findViewById(R.id.tabLayout);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            System.out.println("Tab: " + tabLayout.getTabAt(i).getText());
        }
        // The grid's rows follow the order that listFiles gives the saved folder.
        File[] files = saved.listFiles();
        RecyclerView grid = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.viewPager)).getChildAt(0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            boolean video = row.findViewById(R.id.videoCardViewSaved).getVisibility() == View.VISIBLE;
            System.out.println(files[grid.getChildAdapterPosition(row)].getName() + ": " + (video ? "video card" : "image card"));
        }
    }
}
