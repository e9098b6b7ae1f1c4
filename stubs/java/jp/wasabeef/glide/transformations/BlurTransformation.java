// Stand-in for glide-transformations' BlurTransformation (its Glide 3 release is not served by Maven Central): a
// Glide 3 transformation that blurs the picture.
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import jp.wasabeef.glide.transformations.internal.FastBlur;

public class BlurTransformation implements Transformation<Bitmap> {
    private final Context context;
    private final int radius;

    public BlurTransformation(Context context, int radius) {
        this.context = context;
        this.radius = radius;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap blurred = FastBlur.blur(resource.get(), radius, false);
        return BitmapResource.obtain(blurred, Glide.get(context).getBitmapPool());
    }

    @Override
    public String getId() {
        return "BlurTransformation(radius=" + radius + ")";
    }
}
