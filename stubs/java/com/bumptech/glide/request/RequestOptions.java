// Stand-in for Glide 4's com.bumptech.glide.request.RequestOptions, with the minified member the
// callers use: g() (centerCrop) crops images shown in an ImageView.
package com.bumptech.glide.request;

public class RequestOptions {
    public boolean centerCrop;

    public RequestOptions g() {
        centerCrop = true;
        return this;
    }
}
