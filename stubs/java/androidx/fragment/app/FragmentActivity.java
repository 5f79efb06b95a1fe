// Stand-in for androidx.fragment.app.FragmentActivity (AndroidX Fragment, an AAR): an Activity that
// owns a FragmentManager, passes its lifecycle to the fragments and routes results to the fragment
// that asked for them (the fragment's slot is kept in the upper 16 bits of the request code).
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class FragmentActivity extends Activity {
    private final FragmentManager mFragments = new FragmentManager(this);
    private final List<Fragment> mRequesters = new ArrayList<>();

    public FragmentManager getSupportFragmentManager() {
        return mFragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragments are neither saved nor restored from savedInstanceState here, unlike the
        // AndroidX activity, which rebuilds them after recreation.
        mFragments.moveTo(Fragment.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mFragments.moveTo(Fragment.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mFragments.moveTo(Fragment.RESUMED);
    }

    @Override
    protected void onPause() {
        mFragments.moveTo(Fragment.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        mFragments.moveTo(Fragment.CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mFragments.moveTo(Fragment.INITIALIZING);
        super.onDestroy();
    }

    void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        if (requestCode == -1) {
            startActivityForResult(intent, -1);
            return;
        }
        if ((requestCode & 0xffff0000) != 0) {
            throw new IllegalArgumentException("Can only use lower 16 bits for requestCode");
        }
        int slot = mRequesters.indexOf(fragment);
        if (slot < 0) {
            mRequesters.add(fragment);
            slot = mRequesters.size() - 1;
        }
        startActivityForResult(intent, ((slot + 1) << 16) + requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int slot = (requestCode >> 16) - 1;
        if (slot >= 0 && slot < mRequesters.size()) {
            mRequesters.get(slot).onActivityResult(requestCode & 0xffff, resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
