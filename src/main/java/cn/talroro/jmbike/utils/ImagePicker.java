package cn.talroro.jmbike.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import cn.talroro.jmbike.JMBikeApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets a photo for a screen: from the gallery or the camera, each answered in the screen's
 * onActivityResult, where {@link #getImagePath} turns the result into a local file. It also makes
 * the compressed copies that are uploaded and holds the folder of the share images.
 */
public class ImagePicker {

    /** Request codes of the two picks; the screens' own codes (110, 1004, 1008, 1013) differ. */
    public static final int REQUEST_PICK_PHOTO = 3001;
    public static final int REQUEST_TAKE_PHOTO = 3002;
    /** Longest side of an uploaded copy, in pixels. */
    private static final int UPLOAD_MAX_SIDE = 1280;

    /** Where the share images are written. */
    public static final File shareDir = new File(JMBikeApp.getInstance().getCacheDir(), "share");

    static {
        shareDir.mkdirs();
    }

    private Activity activity;
    /** Where the camera writes the photo it takes. */
    private Uri photoUri;

    public ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, REQUEST_PICK_PHOTO);
    }

    public void takePhoto() {
        photoUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new ContentValues());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    /**
     * The path of a local copy of the picked or taken photo; an empty string for other request
     * codes, a result that is not OK, or a photo that cannot be read.
     */
    public String getImagePath(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return "";
        }
        Uri uri;
        if (requestCode == REQUEST_PICK_PHOTO && data != null) {
            uri = data.getData();
        } else if (requestCode == REQUEST_TAKE_PHOTO) {
            uri = photoUri;
        } else {
            return "";
        }
        File file = new File(activity.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return file.getAbsolutePath();
    }

    public String getCompressedPath(String path) {
        return getUploadPath(path);
    }

    /**
     * Writes a JPEG copy whose longest side is at most UPLOAD_MAX_SIDE pixels and returns its
     * path; the original path when the image cannot be decoded.
     */
    public static String getUploadPath(String path) {
        Bitmap bitmap = decodeScaled(path, UPLOAD_MAX_SIDE);
        if (bitmap == null) {
            return path;
        }
        File file = new File(JMBikeApp.getInstance().getCacheDir(), "upload_" + new File(path).getName());
        saveBitmap(bitmap, file);
        return file.getAbsolutePath();
    }

    /** The image scaled so that its longest side is about the given dimension. */
    public Bitmap getScaledBitmap(String path, int dimenResId) {
        return decodeScaled(path, activity.getResources().getDimensionPixelSize(dimenResId));
    }

    private static Bitmap decodeScaled(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        while (side / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** A white screen-sized canvas that the ride snapshot is drawn on. */
    public static Bitmap loadShareBackground(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.RGB_565);
        bitmap.eraseColor(Color.WHITE);
        return bitmap;
    }

    /** Writes the bitmap as JPEG (quality 80) to the file. */
    public static void saveBitmap(Bitmap bitmap, File file) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
