// Stand-in for donkingliang's ImageSelector (not served): only the members the project calls.
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the device's image picker with the chosen options; the caller reads the chosen paths from the
 * result's SELECT_RESULT extra (an ArrayList of file paths), as with the library.
 */
public class ImageSelector {

    public static final String SELECT_RESULT = "select_result";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private boolean useCamera = true;
        private boolean single;
        private int maxSelectCount;
        private boolean canPreview = true;
        private boolean onlyTakePhoto;
        private java.util.ArrayList<String> selected;
        private boolean crop;
        private float cropRatio = 1f;

        public Builder useCamera(boolean useCamera) {
            this.useCamera = useCamera;
            return this;
        }

        public Builder setSingle(boolean single) {
            this.single = single;
            return this;
        }

        public Builder setMaxSelectCount(int maxSelectCount) {
            this.maxSelectCount = maxSelectCount;
            return this;
        }

        public Builder canPreview(boolean canPreview) {
            this.canPreview = canPreview;
            return this;
        }

        /** Paths already chosen, shown as selected when the picker opens. */
        public Builder setSelected(java.util.ArrayList<String> selected) {
            this.selected = selected;
            return this;
        }

        /** Opens the camera only, without the gallery. */
        public Builder onlyTakePhoto(boolean onlyTakePhoto) {
            this.onlyTakePhoto = onlyTakePhoto;
            return this;
        }

        /** Crops the single chosen image (width / height = cropRatio) before it is returned. */
        public Builder setCrop(boolean crop) {
            this.crop = crop;
            return this;
        }

        public Builder setCropRatio(float cropRatio) {
            this.cropRatio = cropRatio;
            return this;
        }

        public void start(Activity activity, int requestCode) {
            // This starts any app that handles ACTION_GET_CONTENT, where only EXTRA_ALLOW_MULTIPLE
            // is standard; the library opens its own selector activity, which fills SELECT_RESULT.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !single)
                    .putExtra("use_camera", useCamera)
                    .putExtra("max_select_count", maxSelectCount)
                    .putExtra("can_preview", canPreview)
                    .putExtra("only_take_photo", onlyTakePhoto)
                    .putStringArrayListExtra("selected", selected)
                    .putExtra("crop", crop)
                    .putExtra("crop_ratio", cropRatio);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
