// Stand-in for the backpack module's image loader (com.nd.android.backpacksystem.helper), which the first commit
// lacks: it would load an item's icon from the content service, which can't be had, so the view keeps the
// placeholder icon that it set.
package com.nd.android.backpacksystem.helper;

import android.content.Context;
import android.widget.ImageView;

public final class BackpackImageLoader {
    private BackpackImageLoader() {
    }

    public static void loadByDentryId(Context context, ImageView imageView, String dentryId) {
    }
}
