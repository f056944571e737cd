/*
 * Drives the picture picker end to end under Robolectric: image files are written under a
 * temporary folder and registered in MediaImages, then the folder list, the per-folder grid and
 * the preview are used through their views. The first test starts at the user info screen and
 * follows the picked file through upload and the profile update. The second holds the media store
 * back with the gate to leave the preview mid-load and checks that all cursors get closed. The
 * third shows that folder counts come from the files on disk while the grid comes from media store
 * rows, and that single mode keeps the last pick.
 */
package cn.brilelix.partybuild.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.brilelix.partybuild.AppTestBase;
import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.picture.activity.PhotoFolderSelectActivity_;
import cn.brilelix.partybuild.picture.activity.PhotoPreviewFragment;
import cn.brilelix.partybuild.picture.activity.PhotoSelectFragment;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.ui.personal.UserInfoTest;
import cn.brilelix.partybuild.ui.personal.activity.UserInfoActivity_;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class PictureTest extends AppTestBase {

    /**
     * Bucket folders are created under this root, and JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder dcim = new TemporaryFolder();

    @Override
    protected String dataName() {
        // Hands the base class the data name "personal".
        return "personal";
    }

    /** An image file on "the device" and its row in the media store. */
    private File image(String bucket, String name, long taken) throws Exception {
        // The bucket folder is made before the file so the media row's DATA column points at a
        // real file.
        File dir = new File(dcim.getRoot(), bucket);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Three bytes so the file exists and is not empty.
            out.write(new byte[]{1, 2, 3});
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket);
        values.put(MediaStore.Images.Media.DATE_TAKEN, taken);
        // Needs MediaImages.install() to have run first, or the insert has no provider to reach.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    private static void layout(View list) {
        // RecyclerView only attaches row views during layout, so without an exact 1080x1920 pass
        // getChildCount() would not show the current rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** The laid-out row of the list whose view with the id shows the text. */
    private static View row(RecyclerView list, int id, String text) {
        // Lays out first so the children reflect the adapter's latest data; returns null rather
        // than failing, so it can be polled by waitFor.
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * From user info's album entry the folder list shows each folder
     * with its image count; a picture is picked, previewed, back, confirmed; the caller gets the
     * file and uploads it, then saves the returned uri.
     */
    @Test
    public void headPicturePickedPreviewedAndUploaded() throws Exception {
        // Installed before the images are inserted, because inserts go to the provider that is
        // current at the time.
        MediaImages.install();
        // Granted up front, so the picker can read the media store.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Camera gets a.jpg taken at 100 and b.jpg at 300, Screenshots gets c.png at 200, so b.jpg
        // is the newest picture in Camera.
        image("Camera", "a.jpg", 100);
        File newest = image("Camera", "b.jpg", 300);
        image("Screenshots", "c.png", 200);
        storeLogin("member");
        UserInfoActivity_ info = UserInfoTest.openUserInfo();

        info.findViewById(R.id.updatePic).performClick();
        idle();
        info.findViewById(R.id.album).performClick();
        // Robolectric only records the start, so the picker is built by hand from the same intent.
        ShadowActivity.IntentForResult request = shadowOf(info).getNextStartedActivityForResult();
        assertTrue(request.intent.getBooleanExtra("singleSelect", false));
        PhotoFolderSelectActivity_ picker = (PhotoFolderSelectActivity_) Robolectric
                .buildActivity(PhotoFolderSelectActivity_.class, request.intent).setup().get();
        RecyclerView folders = picker.findViewById(R.id.xrecycleview);
        // The folder list loads in the background, so the test polls until the Screenshots row
        // appears.
        waitFor(() -> row(folders, R.id.name, "Screenshots") != null);
        assertEquals("1", ((TextView) row(folders, R.id.name, "Screenshots").findViewById(R.id.count)).getText().toString());
        assertEquals("2", ((TextView) row(folders, R.id.name, "Camera").findViewById(R.id.count)).getText().toString());

        // The grid follows the media store's newest-first order, so child 0 is b.jpg (300) ahead
        // of a.jpg (100).
        RecyclerView grid = cameraGrid(picker, 2);
        // Ticks the picture's selector first, then taps the picture itself to open the preview.
        grid.getChildAt(0).findViewById(R.id.selector).performClick();
        grid.getChildAt(0).performClick();
        idle();
        Fragment preview = picker.getSupportFragmentManager().findFragmentByTag(PhotoPreviewFragment.TAG);
        // "1/2" means the first of Camera's two pictures is shown; the confirm label counts the
        // one picture selected.
        waitFor(() -> "1/2".equals(((TextView) preview.getView().findViewById(R.id.count)).getText().toString()));
        assertEquals("完成(1)", ((TextView) preview.getView().findViewById(R.id.confirm)).getText().toString());
        preview.getView().findViewById(R.id.back).performClick();
        idle();
        // Confirming from the folder screen after returning from the preview has to finish the
        // picker with the result.
        shadowOf(picker).clickMenuItem(R.id.confirm);
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        ArrayList<PicItem> picked = result.getParcelableArrayListExtra("mSelItems");
        assertEquals(1, picked.size());
        assertEquals(newest.getPath(), picked.get(0).getPath());

        // Hands the picker's result back to user info by hand, which sets off the upload and the
        // profile update.
        shadowOf(info).receiveResult(request.intent, Activity.RESULT_OK, result);
        waitFor(() -> !requestsTo("mobile/partyMember/updateUser").isEmpty());
        // The upload's form fields must mention the picked file's name, b.jpg.
        Map<?, ?> upload = (Map<?, ?>) requestsTo("mobile/fileUpload/uploadFile").get(0).get("fields");
        assertTrue(upload.toString(), upload.toString().contains("b.jpg"));
        Map<?, ?> saved = (Map<?, ?>) requestsTo("mobile/partyMember/updateUser").get(0).get("fields");
        // The profile update must carry this photoUri.
        assertEquals("upload/head.jpg", saved.get("photoUri"));
    }

    /** Opens the Camera folder of the picker and waits for its pictures to show in the grid. */
    private static RecyclerView cameraGrid(PhotoFolderSelectActivity_ picker, int pictures) {
        // Polls for the Camera row, taps it, and then finds the grid of the fragment added under
        // PhotoSelectFragment.TAG.
        RecyclerView folders = picker.findViewById(R.id.xrecycleview);
        waitFor(() -> row(folders, R.id.name, "Camera") != null);
        row(folders, R.id.name, "Camera").performClick();
        idle();
        RecyclerView grid = picker.getSupportFragmentManager().findFragmentByTag(PhotoSelectFragment.TAG)
                .getView().findViewById(R.id.recycleview);
        // Each poll lays the grid out again, since rows only appear after a layout; the wait ends
        // only at exactly the expected count.
        waitFor(() -> {
            layout(grid);
            return grid.getChildCount() == pictures;
        });
        return grid;
    }

    /**
     * Leaving the preview before its pictures are read does no harm, and every cursor the screens
     * read the media store with is closed.
     */
    @Test
    public void previewLeftWhileLoadingAndCursorsClosed() throws Exception {
        MediaImages.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        image("Camera", "a.jpg", 100);
        storeLogin("member");
        PhotoFolderSelectActivity_ picker = (PhotoFolderSelectActivity_) start(PhotoFolderSelectActivity_
                .intent(RuntimeEnvironment.getApplication()).singleSelect(true).get());
        RecyclerView grid = cameraGrid(picker, 1);
        // The gate is set only after the grid has loaded, so only queries made from here on, the
        // preview's among them, are held back.
        MediaImages.gate = new CountDownLatch(1);
        grid.getChildAt(0).performClick();
        idle();
        // Back is pressed while the preview's query is still waiting on the gate.
        picker.getSupportFragmentManager().findFragmentByTag(PhotoPreviewFragment.TAG).getView()
                .findViewById(R.id.back).performClick();
        idle();
        MediaImages.gate.countDown();
        // Releases nothing by itself: it waits until at least three cursors have been answered and
        // every one of them is closed.
        waitFor(() -> MediaImages.CURSORS.size() >= 3 && MediaImages.CURSORS.stream().allMatch(Cursor::isClosed));
        // Gives background work time to end, then runs queued main-thread tasks, so a late result
        // reaching the gone preview would show before the check.
        Thread.sleep(200);
        idle();
        // The picker must still be open after the preview was left mid-load.
        assertFalse(picker.isFinishing());
    }

    /**
     * A folder counts only its .jpg/.png/.jpeg files, in any case, and one with upper-case names
     * alone is listed too; in single mode a second pick replaces the first.
     */
    @Test
    public void countsImageFilesAndSingleModeKeepsLastPick() throws Exception {
        MediaImages.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        image("Camera", "a.jpg", 100);
        File second = image("Camera", "b.png", 200);
        // Both files are created on disk only, with no media store row.
        new File(dcim.getRoot(), "Camera/notes.txt").createNewFile();
        new File(dcim.getRoot(), "Camera/C.JPG").createNewFile();
        image("100MEDIA", "D.JPG", 50);
        storeLogin("member");
        PhotoFolderSelectActivity_ picker = (PhotoFolderSelectActivity_) start(PhotoFolderSelectActivity_
                .intent(RuntimeEnvironment.getApplication()).singleSelect(true).get());
        RecyclerView folders = picker.findViewById(R.id.xrecycleview);
        waitFor(() -> row(folders, R.id.name, "Camera") != null);
        // Camera counts a.jpg, b.png and C.JPG, giving 3; notes.txt is skipped, and C.JPG counts
        // though it has no media row.
        assertEquals("3", ((TextView) row(folders, R.id.name, "Camera").findViewById(R.id.count)).getText().toString());
        // 100MEDIA holds only the upper-case D.JPG and is still listed, with 1.
        assertEquals("1", ((TextView) row(folders, R.id.name, "100MEDIA").findViewById(R.id.count)).getText().toString());
        // The grid shows only the two media store rows, b.png (200) ahead of a.jpg (100).
        RecyclerView grid = cameraGrid(picker, 2);
        // Picks a.jpg first and relays the grid so the next tap reaches the current row view, then
        // picks b.png.
        grid.getChildAt(1).findViewById(R.id.selector).performClick();
        layout(grid);
        grid.getChildAt(0).findViewById(R.id.selector).performClick();
        shadowOf(picker).clickMenuItem(R.id.confirm);
        ArrayList<PicItem> picked = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("mSelItems");
        assertEquals(1, picked.size());
        // Single mode kept only the later pick, b.png.
        assertEquals(second.getPath(), picked.get(0).getPath());
    }
}
