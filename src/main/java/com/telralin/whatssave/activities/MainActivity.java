/*
 * Entry screen: a tab strip over a ViewPager whose only page is the saved-files grid, so the
 * single tab's label comes from the title given to the adapter.
 */
package com.telralin.whatssave.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telralin.whatssave.R;
import com.telralin.whatssave.adapters.ViewPagerAdapter;
import com.telralin.whatssave.fragments.SavedFragment;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager viewPager = findViewById(R.id.viewPager);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The title passed here becomes the tab label, and the tests expect tab 0 to read "Saved".
        viewPagerAdapter.addFragments(new SavedFragment(), "Saved");
        viewPager.setAdapter(viewPagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        // setupWithViewPager builds one tab per adapter page and keeps tab selection and swipes in
        // step.
        tabLayout.setupWithViewPager(viewPager);
    }
}
