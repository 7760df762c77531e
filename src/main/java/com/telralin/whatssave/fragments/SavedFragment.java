/*
 * Shows the files of the app's saved folder as a three-column grid, built in code with no layout
 * file. The folder is listed once, when the view is created, so files added later appear only when
 * the view is rebuilt. The listing is copied into an ArrayList because Arrays.asList is
 * fixed-size, and this way the adapter gets a list that can shrink.
 */
package com.telralin.whatssave.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telralin.whatssave.adapters.SavedRecycleAdapter;
import com.telralin.whatssave.utils.ItemDecorationAlbumColumns;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class SavedFragment extends Fragment {

    /**
     * The saved folder, under the app's external files dir; res/xml/provider_paths.xml shares it.
     */
    public static File savedFolder(Context context) {
        return new File(context.getExternalFilesDir(null), "Saved");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        File folder = savedFolder(requireContext());
        // The folder is created first so that listFiles below sees an existing directory, even on
        // first launch.
        folder.mkdirs();
        RecyclerView recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.addItemDecoration(new ItemDecorationAlbumColumns(12, 3));
        // listFiles gives absolute paths, which the adapter's delete needs to find the row.
        recyclerView.setAdapter(new SavedRecycleAdapter(new ArrayList<>(Arrays.asList(folder.listFiles())), requireActivity()));
        return recyclerView;
    }
}
