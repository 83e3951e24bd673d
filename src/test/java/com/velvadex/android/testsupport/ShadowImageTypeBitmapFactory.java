/*
 * Stand-in for the device's image decoder where the app sniffs a picture's type: Robolectric's
 * decoder reads sizes only, this one also names PNG and JPEG files by their first bytes.
 */
package com.velvadex.android.testsupport;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;

@Implements(BitmapFactory.class)
public class ShadowImageTypeBitmapFactory extends ShadowBitmapFactory {

    @Implementation
    protected static Bitmap decodeFile(String pathName, BitmapFactory.Options options) {
        Bitmap bitmap = ShadowBitmapFactory.decodeFile(pathName, options);
        if (options != null) {
            byte[] head = new byte[2];
            try (FileInputStream in = new FileInputStream(pathName)) {
                if (in.read(head) == 2) {
                    options.outMimeType = head[0] == (byte) 0x89 && head[1] == 'P' ? "image/png"
                            : head[0] == (byte) 0xFF && head[1] == (byte) 0xD8 ? "image/jpeg" : null;
                }
            } catch (IOException e) {
                options.outMimeType = null;
            }
        }
        return bitmap;
    }
}
