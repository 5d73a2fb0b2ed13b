/*
 * Decodes an image URI into a Bitmap. file URIs are read directly by BitmapFactory; other URIs go
 * through the ContentResolver.
 */
package com.example.molluskmapscan;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.IOException;

public class ImageUtils {
    public static Bitmap loadBitmapFromUri(Context ctx, Uri uri) throws IOException {
        ContentResolver cr = ctx.getContentResolver();
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            // Plain file paths are decoded directly with BitmapFactory
            return BitmapFactory.decodeFile(uri.getPath());
        }
        // ImageDecoder needs API 28 (P) or later; older devices use the deprecated MediaStore
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ImageDecoder.Source src = ImageDecoder.createSource(cr, uri);
            return ImageDecoder.decodeBitmap(src);
        } else {
            @SuppressWarnings("deprecation")
            Bitmap b = MediaStore.Images.Media.getBitmap(cr, uri);
            return b;
        }
    }
}
