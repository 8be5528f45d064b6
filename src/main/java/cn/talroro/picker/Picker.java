package cn.talroro.picker;

import android.app.Activity;
import android.content.Intent;

import cn.talroro.picker.engine.ImageLoaderEngine;

/**
 * Opens ImageSelectActivity for a result: Picker.from(activity).count(n).enableCamera(true)
 * .setEngine(engine).forResult(code). The chosen paths come back to the activity's
 * onActivityResult under ImageSelectActivity.EXTRA_RESULT_SELECTION.
 */
public class Picker {
    private final Activity activity;
    private int count = 1;
    private boolean enableCamera;
    private ImageLoaderEngine engine = new ImageLoaderEngine();

    private Picker(Activity activity) {
        this.activity = activity;
    }

    public static Picker from(Activity activity) {
        return new Picker(activity);
    }

    /** The most images the user may choose. */
    public Picker count(int count) {
        this.count = count;
        return this;
    }

    /** Whether the first cell takes a photo with the camera. */
    public Picker enableCamera(boolean enableCamera) {
        this.enableCamera = enableCamera;
        return this;
    }

    public Picker setEngine(ImageLoaderEngine engine) {
        this.engine = engine;
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(activity, ImageSelectActivity.class);
        intent.putExtra(ImageSelectActivity.EXTRA_COUNT, count);
        intent.putExtra(ImageSelectActivity.EXTRA_ENABLE_CAMERA, enableCamera);
        intent.putExtra(ImageSelectActivity.EXTRA_ENGINE, engine);
        activity.startActivityForResult(intent, requestCode);
    }
}
