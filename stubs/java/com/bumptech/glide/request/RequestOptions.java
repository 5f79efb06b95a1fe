// Stand-in for Glide 4's com.bumptech.glide.request.RequestOptions: centerCrop() leaves a bitmap
// handed to a Target as it is.
package com.bumptech.glide.request;

public class RequestOptions {
    public RequestOptions centerCrop() {
        return this;
    }
}
