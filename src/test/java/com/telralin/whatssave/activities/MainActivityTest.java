/*
 * Robolectric tests that open MainActivity over a saved folder seeded with one picture and one
 * video. Each test clicks the buttons on a grid row and checks what follows: the started intent,
 * the file on disk, the toast or the red snackbar. Rows are told apart by which card is visible,
 * and clicks return the next started intent. The looper is idled before views are read, so posted
 * work such as row removal and snackbars has run.
 */
package com.telralin.whatssave.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.telralin.whatssave.R;
import com.telralin.whatssave.fragments.SavedFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private File image;
    private File video;
    private MainActivity activity;

    @Before
    public void startWithAPictureAndAVideoSaved() throws Exception {
        // FileProvider keeps the roots of the first test, while each test has a new files dir.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Both files hold the same single byte, so their contents cannot decide which card each
        // row shows; only their names can.
        File folder = SavedFragment.savedFolder(RuntimeEnvironment.getApplication());
        folder.mkdirs();
        image = new File(folder, "photo.jpg");
        video = new File(folder, "clip.mp4");
        Files.write(image.toPath(), new byte[] {1});
        Files.write(video.toPath(), new byte[] {1});
        // The activity is built after the files exist because the grid lists the folder only when
        // its view is created.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The pager's first child is the saved page's RecyclerView, which is the fragment's root view.
     */
    private RecyclerView grid() {
        return (RecyclerView) ((ViewGroup) activity.findViewById(R.id.viewPager)).getChildAt(0);
    }

    /** The grid row that shows the video card, or the one that shows the image card. */
    private View row(boolean videoCard) {
        // Idling lets posted layout and removal work finish, so the children reflect the latest
        // adapter changes.
        shadowOf(getMainLooper()).idle();
        RecyclerView grid = grid();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            if ((row.findViewById(R.id.videoCardViewSaved).getVisibility() == View.VISIBLE) == videoCard) {
                return row;
            }
        }
        // Returns null when no row shows that card, which is how the delete test checks that a row
        // is gone.
        return null;
    }

    private Intent click(boolean videoCard, int button) {
        row(videoCard).findViewById(button).performClick();
        // Takes the next started intent off the shadow's queue, or returns null when the click
        // started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * A share must be ACTION_SEND with the given MIME type, grant read access, and carry a content
     * URI from the app's provider rather than a file path.
     */
    private void assertSends(Intent send, String type) {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.telralin.whatssave.provider", stream.getAuthority());
    }

    @Test
    public void savedListShowsTheSavedTabWithAnImageCardAndAVideoCard() {
        TabLayout tabLayout = activity.findViewById(R.id.tabLayout);
        assertEquals("Saved", tabLayout.getTabAt(0).getText().toString());
        assertEquals(2, grid().getChildCount());
        // A video row hides the image card, and an image row shows the image card and hides the
        // video card.
        assertEquals(View.GONE, row(true).findViewById(R.id.imageCardViewSaved).getVisibility());
        assertEquals(View.VISIBLE, row(false).findViewById(R.id.imageCardViewSaved).getVisibility());
        assertEquals(View.GONE, row(false).findViewById(R.id.videoCardViewSaved).getVisibility());
    }

    @Test
    public void tappingAPictureOpensTheViewerThatShowsIt() {
        Intent intent = click(false, R.id.imagesThumbnailSaved);
        assertEquals(ImageViewerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(image.getAbsolutePath(), intent.getStringExtra("image"));
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) viewer.findViewById(R.id.imageViewer)).getDrawable();
        // The bitmap's shadow records the path it was decoded from, which shows the viewer used
        // the intent's path.
        assertEquals(image.getAbsolutePath(), shadowOf(shown.getBitmap()).getCreatedFromPath());
    }

    @Test
    public void tappingAVideoOpensTheViewerThatPlaysIt() {
        Intent intent = click(true, R.id.videosThumbnailSaved);
        assertEquals(VideoViewerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(video.getAbsolutePath(), intent.getStringExtra("video"));
        VideoViewerActivity viewer = Robolectric.buildActivity(VideoViewerActivity.class, intent).setup().get();
        ShadowVideoView player = shadowOf((VideoView) viewer.findViewById(R.id.videoViewer));
        assertEquals(video.getAbsolutePath(), player.getVideoPath());
        // The START state shows the viewer called start after setting the path.
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
    }

    @Test
    public void deleteRemovesTheFileAndItsRowAndSaysSoInARedSnackbar() {
        // The picture is deleted first, so its row must vanish while the video row stays; the
        // second delete then empties the adapter.
        click(false, R.id.imageDeleteSaved);
        assertFalse(image.exists());
        assertSnackbar("Picture Deleted Successfully");
        assertNull(row(false));
        click(true, R.id.videoDeleteSaved);
        assertFalse(video.exists());
        assertSnackbar("Video Deleted Successfully");
        assertEquals(0, grid().getAdapter().getItemCount());
    }

    @Test
    public void deleteThatFailsKeepsTheRowAndSaysSo() {
        for (File file : new File[] {image, video}) {
            // A folder that is not empty can't be deleted, whoever runs the test.
            file.delete();
            new File(file, "inside").mkdirs();
        }
        // File.delete returns false on a directory that has entries, so each delete takes its
        // failure path: a toast, both rows kept and no snackbar.
        click(false, R.id.imageDeleteSaved);
        assertEquals("Picture Not Deleted", ShadowToast.getTextOfLatestToast());
        click(true, R.id.videoDeleteSaved);
        assertEquals("Video Not Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(2, grid().getAdapter().getItemCount());
        assertNull(activity.findViewById(R.id.snackbar_text));
    }

    /**
     * Checks the snackbar's white text, its right-hand icon in compound slot 2 (left, top, right,
     * bottom) and the red background on its layout, which is the text view's grandparent. It then
     * removes the snackbar so the next lookup of snackbar_text finds only a newer one.
     */
    private void assertSnackbar(String text) {
        shadowOf(getMainLooper()).idle();
        TextView textView = activity.findViewById(R.id.snackbar_text);
        assertEquals(text, textView.getText().toString());
        assertEquals(activity.getColor(R.color.white), textView.getCurrentTextColor());
        assertNotNull(textView.getCompoundDrawables()[2]);
        View snackbar = (View) textView.getParent().getParent();
        assertEquals(activity.getColor(R.color.red), ((ColorDrawable) snackbar.getBackground()).getColor());
        ((ViewGroup) snackbar.getParent()).removeView(snackbar);
    }

    @Test
    public void shareOffersAChooserForAContentUriOfTheFile() {
        // The image share's chooser title differs from the video share's, so both are checked.
        Intent chooser = click(false, R.id.imageShareSaved);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Image to", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        assertSends(chooser.getParcelableExtra(Intent.EXTRA_INTENT), "image/*");
        chooser = click(true, R.id.videoShareSaved);
        assertEquals("Share to", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        assertSends(chooser.getParcelableExtra(Intent.EXTRA_INTENT), "video/*");
    }

    @Test
    public void repostSendsToWhatsAppAloneAndOnlyWhenItIsInstalled() {
        // With no WhatsApp package installed, repost starts nothing and only shows a toast.
        assertNull(click(false, R.id.imageRepostSaved));
        assertEquals("WhatsApp Not Installed", ShadowToast.getTextOfLatestToast());
        // Resetting makes the next check fail unless the video button shows its own toast.
        ShadowToast.reset();
        assertNull(click(true, R.id.videoRepostSaved));
        assertEquals("WhatsApp Not Installed", ShadowToast.getTextOfLatestToast());

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        whatsApp.applicationInfo = new ApplicationInfo();
        whatsApp.applicationInfo.packageName = "com.whatsapp";
        // Installing the package makes the same clicks send straight to WhatsApp instead of going
        // through a chooser.
        shadowOf(activity.getPackageManager()).installPackage(whatsApp);
        Intent send = click(false, R.id.imageRepostSaved);
        assertEquals("com.whatsapp", send.getPackage());
        assertSends(send, "image/*");
        send = click(true, R.id.videoRepostSaved);
        assertEquals("com.whatsapp", send.getPackage());
        assertSends(send, "video/*");
    }
}
