// Stand-in for Glide 4's com.bumptech.glide.request.RequestOptions, with the minified member the
// callers use: g() (centerCrop), which leaves a bitmap handed to a Target as it is.
package com.bumptech.glide.request;

public class RequestOptions {
    public RequestOptions g() {
        return this;
    }
}
