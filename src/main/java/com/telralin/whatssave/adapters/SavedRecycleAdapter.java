/*
 * Shows a list of saved files as rows in a RecyclerView, using a video layout for paths ending in
 * .mp4 and an image layout for everything else. onCreateViewHolder inflates the row, and
 * MyViewHolder looks up its views once. onBindViewHolder then loads the thumbnail through Glide
 * and attaches click handlers that delete the file, open it in a viewer activity, share it through
 * a chooser, or send it straight to the com.whatsapp package. The file list is shared state: a
 * delete removes the entry from it and redraws every row, and getItemCount reads its size.
 */
package com.telralin.whatssave.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telralin.whatssave.R;
import com.telralin.whatssave.activities.ImageViewerActivity;
import com.telralin.whatssave.activities.VideoViewerActivity;
import com.telralin.whatssave.utils.Utils;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.ArrayList;

public class SavedRecycleAdapter extends RecyclerView.Adapter<SavedRecycleAdapter.MyViewHolder> {

    /**
     * This is the caller's list, not a copy made here, so entries removed on delete also disappear
     * from the caller's list.
     */
    private ArrayList<File> filesList;
    /**
     * Used for Glide, resources and the package manager, to start every activity launched from a
     * row, and as the Context for FileProvider URIs.
     */
    private Activity activity;
    Context context;

    public SavedRecycleAdapter(ArrayList<File> filesList, Activity activity) {
        this.filesList = filesList;
        this.activity = activity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets the RecyclerView add the row itself while the parent
        // still supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.saved_item_view, parent, false);
        return new SavedRecycleAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SavedRecycleAdapter.MyViewHolder holder, int position) {
        // The variable is final so the click handlers created below capture this row's file; each
        // bind replaces the handlers left on a recycled holder.
        final File currentFile = filesList.get(position);
        // Only the .mp4 suffix is checked, and the check is case-sensitive, so a name ending in
        // .MP4 takes the image branch.
        if (currentFile.toString().endsWith(".mp4")) {
            // Every row holds both cards, so each branch sets both visibilities; otherwise a
            // recycled holder would keep showing the other card.
            holder.videoCardView.setVisibility(View.VISIBLE);
            holder.imageCardView.setVisibility(View.GONE);
            Glide.with(activity).load(Uri.fromFile(currentFile)).into(holder.videosThumbnail);

            holder.videoDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The File is rebuilt from the absolute path, and the remove below matches
                    // list entries with File.equals, which compares path strings.
                    File fileDelete = new File(currentFile.getAbsolutePath());
                    // When the delete fails, the list and view are left unchanged and the row
                    // stays on screen.
                    if (!fileDelete.delete()) {
                        Toast.makeText(activity.getApplicationContext(), "Video Not Deleted",Toast.LENGTH_LONG).show();
                        return;
                    }
                    filesList.remove(fileDelete);
                    // Redraws every row; items after the removed one each move up one position.
                    notifyDataSetChanged();
                    Snackbar snackbar = Snackbar.make(view, "Video Deleted Successfully", Snackbar.LENGTH_LONG);
                    View Sview = snackbar.getView();
                    Sview.setBackgroundColor(activity.getResources().getColor(R.color.red));
                    TextView tv = Sview.findViewById(R.id.snackbar_text);
                    tv.setTextColor(activity.getResources().getColor(R.color.white));
                    tv.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_done,0); //Add right drawable
                    snackbar.show();
                }
            });

            holder.videosThumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, VideoViewerActivity.class);
                    // The viewer receives the absolute path under the key video; the image branch
                    // uses the key image.
                    intent.putExtra("video", currentFile.getAbsolutePath());
                    activity.startActivity(intent);
                }
            });

            holder.videoShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent videoShareIntent = new Intent(Intent.ACTION_SEND);
                    videoShareIntent.setType("video/*");
                    // FileProvider hands out a content URI instead of a file path, and this flag
                    // lets the receiving app read it.
                    videoShareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The authority must match a declared FileProvider, and the file must lie
                    // under a path that provider exposes, or getUriForFile throws.
                    videoShareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                            activity,
                            "com.telralin.whatssave.provider",
                            currentFile));
                    // createChooser makes the system ask for a target each time instead of using a
                    // remembered default app.
                    activity.startActivity(Intent.createChooser(videoShareIntent, "Share to"));
                }
            });

            holder.videoRepost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Repost skips the chooser and targets com.whatsapp directly, so the package
                    // is checked first; if it is missing, startActivity would find no app to
                    // handle the intent.
                    if(Utils.isPackageInstalled("com.whatsapp", activity.getPackageManager())) {
                        Intent videoShareIntent = new Intent(Intent.ACTION_SEND);
                        videoShareIntent.setType("video/*");
                        videoShareIntent.setPackage("com.whatsapp");
                        videoShareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        videoShareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                                activity,
                                "com.telralin.whatssave.provider",
                                currentFile));
                        activity.startActivity(videoShareIntent);
                    } else {
                        Toast.makeText(activity.getApplicationContext(), "WhatsApp Not Installed",Toast.LENGTH_LONG).show();
                    }
                }
            });

        } else {
            holder.videoCardView.setVisibility(View.GONE);
            holder.imageCardView.setVisibility(View.VISIBLE);
            // skipMemoryCache(false) keeps Glide's memory cache on for these thumbnails, and
            // crossFade fades each image in once it has loaded.
            Glide.with(activity)
                    .load(currentFile.getAbsolutePath())
                    .skipMemoryCache(false)
                    .crossFade()
                    .into(holder.picturesThumbnail);

            holder.imageDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    File fileDelete = new File(currentFile.getAbsolutePath());
                    if (!fileDelete.delete()) {
                        Toast.makeText(activity.getApplicationContext(), "Picture Not Deleted",Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The same order as the video delete: the entry is removed and rows redrawn
                    // only after the file is gone from disk.
                    filesList.remove(fileDelete);
                    notifyDataSetChanged();
                    Snackbar snackbar = Snackbar.make(view, "Picture Deleted Successfully", Snackbar.LENGTH_LONG);
                    View Sview = snackbar.getView();
                    Sview.setBackgroundColor(activity.getResources().getColor(R.color.red));
                    TextView tv = Sview.findViewById(R.id.snackbar_text);
                    tv.setTextColor(activity.getResources().getColor(R.color.white));
                    tv.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_done,0); //Add right drawable
                    snackbar.show();
                }
            });

            holder.picturesThumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, ImageViewerActivity.class);
                    intent.putExtra("image", currentFile.getAbsolutePath());
                    activity.startActivity(intent);
                }
            });

            holder.imageShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent imageShareIntent = new Intent(Intent.ACTION_SEND);
                    imageShareIntent.setType("image/*");
                    imageShareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    imageShareIntent.putExtra(Intent.EXTRA_STREAM,  FileProvider.getUriForFile(
                            activity,
                            "com.telralin.whatssave.provider",
                            currentFile));
                    activity.startActivity(Intent.createChooser(imageShareIntent, "Share Image to"));
                }
            });

            holder.imageRepost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(Utils.isPackageInstalled("com.whatsapp", activity.getPackageManager())) {
                        Intent imageShareIntent = new Intent(Intent.ACTION_SEND);
                        imageShareIntent.setType("image/*");
                        imageShareIntent.setPackage("com.whatsapp");
                        imageShareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        imageShareIntent.putExtra(Intent.EXTRA_STREAM,  FileProvider.getUriForFile(
                                activity,
                                "com.telralin.whatssave.provider",
                                currentFile));
                        activity.startActivity(imageShareIntent);
                    } else {
                        Toast.makeText(activity.getApplicationContext(), "WhatsApp Not Installed",Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // This count is the list's current size, which shrinks by one after each successful
        // delete.
        return filesList.size();
    }

    /**
     * Holds the views of both the image card and the video card, since onBindViewHolder picks one
     * per row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView picturesThumbnail;
        ImageView videosThumbnail;
        ImageButton imageDelete, imageShare, videoDelete, videoShare, imageRepost, videoRepost;
        CardView videoCardView, imageCardView;

        public MyViewHolder(View itemView) {
            super(itemView);
            // These lookups run once per inflated row, not on every bind.
            picturesThumbnail = itemView.findViewById(R.id.imagesThumbnailSaved);
            videosThumbnail = itemView.findViewById(R.id.videosThumbnailSaved);
            imageDelete = itemView.findViewById(R.id.imageDeleteSaved);
            imageShare = itemView.findViewById(R.id.imageShareSaved);
            videoDelete = itemView.findViewById(R.id.videoDeleteSaved);
            videoShare = itemView.findViewById(R.id.videoShareSaved);
            videoCardView = itemView.findViewById(R.id.videoCardViewSaved);
            imageCardView = itemView.findViewById(R.id.imageCardViewSaved);
            imageRepost = itemView.findViewById(R.id.imageRepostSaved);
            videoRepost = itemView.findViewById(R.id.videoRepostSaved);
        }
    }
}
