// Stand-in for androidx.fragment.app.Fragment (AndroidX Fragment, an AAR): a fragment driven by its
// FragmentManager through attach, create, view creation, start, resume and back down.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    static final int INITIALIZING = 0, CREATED = 1, VIEW_CREATED = 2, STARTED = 3, RESUMED = 4;

    int mState = INITIALIZING;
    FragmentManager mFragmentManager;
    FragmentManager mChildFragmentManager;
    FragmentActivity mActivity;
    ViewGroup mContainer;
    private Bundle mArguments;
    private View mView;

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public final Bundle getArguments() {
        return mArguments;
    }

    public final FragmentActivity getActivity() {
        return mActivity;
    }

    public Context getContext() {
        return mActivity;
    }

    public final FragmentManager getFragmentManager() {
        return mFragmentManager;
    }

    public final FragmentManager getChildFragmentManager() {
        if (mChildFragmentManager == null) {
            mChildFragmentManager = new FragmentManager(this);
            mChildFragmentManager.moveTo(mState);
        }
        return mChildFragmentManager;
    }

    public final boolean isAdded() {
        return mFragmentManager != null && mState > INITIALIZING;
    }

    public View getView() {
        return mView;
    }

    /** The pager adapter tells its pages whether they are shown; subclasses act on it. */
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    /**
     * On a detached fragment mActivity is null, so this throws NullPointerException, while the
     * AndroidX class throws IllegalStateException.
     */
    public void startActivity(Intent intent) {
        mActivity.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        mActivity.startActivityFromFragment(this, intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    void moveTo(int target) {
        while (mState < target) {
            // Saved state is always passed as null here. Unlike AndroidX, overrides that skip
            // their super call are not reported with SuperNotCalledException.
            switch (mState++) {
                case INITIALIZING:
                    onAttach(mActivity);
                    onCreate(null);
                    break;
                case CREATED:
                    mView = onCreateView(LayoutInflater.from(mActivity), mContainer, null);
                    if (mView != null) {
                        if (mContainer != null) {
                            mContainer.addView(mView);
                        }
                        onViewCreated(mView, null);
                    }
                    onActivityCreated(null);
                    break;
                case VIEW_CREATED:
                    onStart();
                    break;
                default:
                    onResume();
            }
            if (mChildFragmentManager != null) {
                mChildFragmentManager.moveTo(mState);
            }
        }
        while (mState > target) {
            if (mChildFragmentManager != null) {
                mChildFragmentManager.moveTo(mState - 1);
            }
            switch (mState--) {
                case RESUMED:
                    onPause();
                    break;
                case STARTED:
                    onStop();
                    break;
                case VIEW_CREATED:
                    onDestroyView();
                    if (mView != null && mView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) mView.getParent()).removeView(mView);
                    }
                    mView = null;
                    break;
                default:
                    onDestroy();
                    onDetach();
            }
        }
    }
}
