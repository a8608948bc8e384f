/*
 * Lists the images of one folder, passed as "dir_path", in a three-column grid of square cells
 * filled from the media store. loadImages refills the shared imageUris list, which both the
 * adapter and openPreview read, so the grid and the preview always see the same order. A tap sends
 * the whole list and the tapped index to ImagePreviewActivity, and an OK result from it reloads
 * the folder. Bar colors and ad ids arrive as extras and are passed on.
 */
package in.melnorix.ui;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prisanex.lettertext.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The images of the "dir_path" folder, from the media store, in a grid; a tap opens them in
 * ImagePreviewActivity, and a preview that deleted one makes the grid reload.
 */
public final class GalleryActivity extends AppCompatActivity {
    public final ArrayList<Uri> imageUris = new ArrayList<>();
    public RecyclerView imageList;
    public ActivityResultLauncher<Intent> previewLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        Toolbar toolbar = findViewById(R.id.gallery_toolbar);
        // A missing color extra defaults to 0, which as an ARGB color int is fully transparent.
        toolbar.setBackgroundColor(getIntent().getIntExtra("tool_bar_color", 0));
        getWindow().setStatusBarColor(getIntent().getIntExtra("status_bar_color", 0));
        // Registered in onCreate, before the activity starts, as the result API requires; only an
        // OK result reloads, and any other result leaves the list as it is.
        previewLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK) loadImages();
        });

        // One third of the screen width in pixels, used as each cell's height; with three columns
        // filling the width, cells come out square, e.g. a 1080 px wide screen gives 360 × 360 px
        // cells.
        int cellSize = getResources().getDisplayMetrics().widthPixels / 3;
        imageList = findViewById(R.id.gallery_list);
        imageList.setLayoutManager(new GridLayoutManager(this, 3));
        imageList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView view = new ImageView(parent.getContext());
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Glide.with(holder.itemView).load(imageUris.get(position)).into((ImageView) holder.itemView);
                // The position is read when the click happens rather than captured at bind time,
                // so a holder shifted by later list changes still opens the image it shows.
                holder.itemView.setOnClickListener(v -> openPreview(holder.getBindingAdapterPosition()));
            }

            @Override
            public int getItemCount() {
                return imageUris.size();
            }
        });
        loadImages();
    }

    public void loadImages() {
        // Cleared first so that a reload replaces the list instead of appending the same images
        // again.
        imageUris.clear();
        // The trailing separator matters: media store relative paths end with "/", e.g.
        // "Pictures/Letter Wallpaper/".
        String folder = getIntent().getStringExtra("dir_path") + File.separator;
        // From Android 10 (Q) the query matches RELATIVE_PATH exactly, so only files directly in
        // the folder; earlier versions match the DATA file path with a LIKE pattern such as
        // "%Pictures/Letter Wallpaper/%", which also matches files in subfolders.
        boolean relativePaths = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        // Only the _ID column is read, and each id becomes a content address under the external
        // images collection; try-with-resources closes the cursor, and the loop checks for a null
        // cursor from query.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                relativePaths ? MediaStore.Images.Media.RELATIVE_PATH + " = ?" : MediaStore.Images.Media.DATA + " LIKE ?",
                new String[]{relativePaths ? folder : "%" + folder + "%"}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                imageUris.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
            }
        }
        // The whole data set is reported as changed, since a reload may add, drop or reorder any
        // image.
        imageList.getAdapter().notifyDataSetChanged();
    }

    /**
     * The full list goes along so the preview can page through every image starting at index; the
     * ad ids and status bar color are forwarded from this activity's own extras.
     */
    public void openPreview(int index) {
        previewLauncher.launch(new Intent(this, ImagePreviewActivity.class)
                .putParcelableArrayListExtra("data", imageUris)
                .putExtra("index", index)
                .putExtra("ad_manager_ad_id", getIntent().getStringExtra("ad_manager_ad_id"))
                .putExtra("ad_mob_ad_id", getIntent().getStringExtra("ad_mob_ad_id"))
                .putExtra("status_bar_color", getIntent().getIntExtra("status_bar_color", 0)));
    }
}
