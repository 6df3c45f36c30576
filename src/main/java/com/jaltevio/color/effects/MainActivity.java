/*
 * Lets the user pick an image through ACTION_GET_CONTENT. The image is decoded scaled down by
 * powers of two until it fits the screen, and saved as the editor's original. The save callback
 * onSaved then opens EditorActivity, which reads that same file. A cancelled pick or missing data
 * does nothing, and an unreadable image shows a toast. The promotion button is handed to
 * PromotionManager, which loads on create and shows on click.
 */
package com.jaltevio.color.effects;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.huige.library.common.image.ImageSaver;
import com.jaltevio.color.effects.storage.FilePaths;
import com.jaltevio.promotion.PromotionManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Start screen: picks a photo, stores it as the original and opens the editor on it.
 */
public class MainActivity extends Activity implements View.OnClickListener, ImageSaver.OnSaveListener {
    /**
     * Request code that onActivityResult checks, so results for other requests are ignored.
     */
    static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_open).setOnClickListener(this);
        findViewById(R.id.btn_promotion).setOnClickListener(this);
        PromotionManager.load(this, new PromotionListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_open:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
                break;
            case R.id.btn_promotion:
                PromotionManager.show(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, another request, or a result without a URI returns quietly, with no toast.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {
            Bitmap bitmap = decodeForScreen(data.getData());
            // decodeStream returns null for data it cannot decode. Throwing here routes that case
            // to the same toast as a read failure.
            if (bitmap == null) {
                throw new IOException("not an image");
            }
            // The editor is started only from onSaved, after the file is written, because
            // EditorActivity decodes this file in onCreate.
            ImageSaver.save(bitmap, FilePaths.originalBitmapFile(), this);
        } catch (IOException e) {
            Toast.makeText(this, R.string.open_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Decodes the image halved as often as it takes to fit the screen.
     */
    private Bitmap decodeForScreen(Uri uri) throws IOException {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size into outWidth and outHeight. The stream is opened a
        // second time because the first pass has consumed it.
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inSampleSize = 1;
        // The sample size doubles while either side, divided by it, is still larger than the
        // screen. A 640 x 200 image on a 320 px wide screen gives 640 > 320 at 1, then 320 at 2,
        // so it is decoded at 320 x 100.
        while (options.outWidth / options.inSampleSize > metrics.widthPixels
                || options.outHeight / options.inSampleSize > metrics.heightPixels) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    @Override
    public void onSaved(File file) {
        // This runs only after ImageSaver reports the original saved.
        startActivity(new Intent(this, EditorActivity.class));
    }
}
