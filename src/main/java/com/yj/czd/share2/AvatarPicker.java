/*
 * Runs the avatar change as a chain of activity results. A dialog offers the gallery or the
 * camera, the system crop activity squares the chosen image, and uploadAvatar shows the crop and
 * sends it to the server. Each step only starts another activity, so the host activity must feed
 * the results back into the next call. imageUri and cropUri carry the files between these steps.
 * uploadAvatar reads cropUri, which only startCrop sets, so a crop must come before each upload,
 * and every outcome of the upload goes to callback.
 */
package com.yj.czd.share2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalbeno.czduserlibrary.provider.PhotosProvider;
import com.mellerel.apilibrary.rx.BaseSubscriber;
import com.yj.czd.R;
import com.yj.czd.api.ApiClient;
import com.yj.czd.entity.request.UploadImageReqeust;
import com.yj.czd.entity.response.AuthorImageResponseBean;

import java.io.File;

/**
 * Picks a new avatar from the gallery (request code 0) or the camera (1), crops it square (2) and
 * uploads the crop. The activity hands each result back through its onActivityResult.
 */
public class AvatarPicker {

    private final Activity activity;
    private AvatarCallback callback;
    private SimpleDraweeView avatarView;
    /**
     * Where the camera writes its full-size photo. Only takePhoto sets it, so it stays null after
     * a gallery pick or when no camera app exists.
     */
    private Uri imageUri;
    /**
     * The fixed file the crop is written to. startCrop sets it and uploadAvatar reads it.
     */
    private Uri cropUri;

    public AvatarPicker(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(AvatarCallback callback) {
        this.callback = callback;
    }

    public void setAvatarView(SimpleDraweeView avatarView) {
        this.avatarView = avatarView;
    }

    /**
     * Lets the result handler find the camera photo, because a camera started with EXTRA_OUTPUT
     * writes the image to that address instead of returning it.
     */
    public Uri getImageUri() {
        return imageUri;
    }

    public Uri getCropUri() {
        return cropUri;
    }

    public void showPickDialog() {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.title_set_avatar)
                .setItems(R.array.items_pic_source, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Position 0 of items_pic_source opens the gallery, and any other position
                        // opens the camera.
                        if (which == 0) {
                            pickFromGallery();
                        } else {
                            takePhoto();
                        }
                    }
                })
                .setNegativeButton(R.string.text_cancel, null)
                .show();
    }

    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any image MIME type is accepted, and the result data carries the chosen image's URI.
        intent.setType("image/*");
        activity.startActivityForResult(intent, 0);
    }

    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without a camera app nothing opens.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            // The photo file has a fixed name in the app's external files dir, so each shot
            // overwrites the last one. The camera app gets the URI that PhotosProvider builds
            // under the com.yj.czd.provider authority.
            imageUri = PhotosProvider.getUriForFile(activity, "com.yj.czd.provider",
                    new File(activity.getExternalFilesDir(""), "avatar_original.jpg"));
            // The camera app runs outside this process and needs both read and write grants on
            // that URI to store the photo.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            activity.startActivityForResult(intent, 1);
        }
    }

    /**
     * The system crop writes a 1:1, 600x600 JPEG to cropUri; its result comes back as code 2.
     */
    public void startCrop(Uri uri) {
        cropUri = Uri.fromFile(new File(activity.getExternalFilesDir(""), "avatar_crop.jpg"));
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Lets the crop activity read a content URI handed in from the gallery or the camera step.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        // With return-data false, the crop is written to cropUri instead of coming back as a
        // bitmap inside the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        // JPEG.toString() gives the enum name, which is the form this extra is passed in.
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, 2);
    }

    /**
     * Shows the crop at once and uploads it; the callback gets the uploaded image's address.
     */
    public void uploadAvatar() {
        // The crop file name never changes, so the cached image of the last crop is dropped.
        Fresco.getImagePipeline().evictFromCache(cropUri);
        // The view is optional; without one, the upload still runs.
        if (avatarView != null) {
            avatarView.setImageURI(cropUri);
        }
        UploadImageReqeust request = new UploadImageReqeust();
        // The request carries the string that BitmapUtils.loadThumbnailBase64 builds from the crop
        // file's path, so cropUri has to be a file URI with a real path.
        request.setString(BitmapUtils.loadThumbnailBase64(cropUri.getPath()));
        ApiClient.execute(ApiClient.getService().uploadImage(request),
                new BaseSubscriber<AuthorImageResponseBean>() {
                    @Override
                    public void onSuccess(AuthorImageResponseBean bean) {
                        callback.onSuccess(bean);
                    }

                    // A server error code and a transport failure both reach the callback as the
                    // same onFailure, without the message.
                    @Override
                    public void onServerError(int code, String message) {
                        callback.onFailure();
                    }

                    @Override
                    public void onFailure(String message) {
                        callback.onFailure();
                    }
                });
    }

    public interface AvatarCallback {
        void onSuccess(AuthorImageResponseBean bean);

        void onFailure();
    }
}
