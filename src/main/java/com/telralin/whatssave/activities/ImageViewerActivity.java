/*
 * Full-screen viewer that decodes the image file whose path arrives in the "image" intent extra
 * and shows it in the layout's single ImageView.
 */
package com.telralin.whatssave.activities;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.telralin.whatssave.R;

public class ImageViewerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        ImageView imageView = findViewById(R.id.imageViewer);
        // decodeFile returns null for a file it cannot decode, which leaves the view empty.
        imageView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("image")));
    }
}
