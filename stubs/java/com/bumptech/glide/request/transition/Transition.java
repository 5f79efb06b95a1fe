// Stand-in for Glide 4's com.bumptech.glide.request.transition.Transition (the animation applied when a
// resource arrives); this stand-in animates nothing and passes null.
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}
