// Stand-in for Glide 4 (com.bumptech.glide.Glide): with(...) gives a RequestManager that loads images
// (see RequestBuilder) for a context.
package com.bumptech.glide;

import android.content.Context;

public class Glide {
    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
