package app.manager;

import android.app.Activity;
import android.view.ViewStub;

/** Stand-in for the ad SDK's banner: no ad SDK is in the build, so the stub is left empty. */
public class BannerAd {

    public void load(Activity activity, ViewStub stub) {

    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {

    }
}
