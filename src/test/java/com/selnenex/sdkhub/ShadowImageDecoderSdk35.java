package com.selnenex.sdkhub;

import android.graphics.ImageDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;

/**
 * A test shadow filling a gap of Robolectric's legacy ShadowImageDecoder: SDK 35's native
 * nCreate(FileDescriptor, long, boolean, Source), which MediaStore.Images.Media.insertImage
 * reaches, is not implemented there, so this one decodes from a stream over the descriptor.
 */
@Implements(value = ImageDecoder.class, isInAndroidSdk = false, minSdk = 35)
public class ShadowImageDecoderSdk35 extends ShadowImageDecoder {
    @Implementation
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) {
        return ImageDecoder_nCreateInputStream(new FileInputStream(fd), new byte[8192], src);
    }
}
