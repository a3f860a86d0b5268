/*
 * Stand-in for the GPU behind jp.co.cyberagent.android.gpuimage.GPUImage: Robolectric, the app's host
 * here, has no OpenGL ES device, so GPUImage's constructor would throw. This Robolectric shadow,
 * registered in src/test/resources/robolectric.properties, reports OpenGL ES 2.0 as supported and
 * hands back a copy of the picture as it is. The renderer is not rebuilt: no filter is drawn.
 * The GPUImage library itself stays the real package.
 */
package stubgpu;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GPUImage.class)
public class ShadowGPUImage {

    @Implementation
    protected boolean supportsOpenGLES2(Context context) {
        return true;
    }

    @Implementation
    protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return bitmap.copy(bitmap.getConfig(), true);
    }
}
