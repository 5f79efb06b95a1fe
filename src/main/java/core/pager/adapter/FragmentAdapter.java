package core.pager.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/** Pages of fragments with a title each: the indicator library's pager adapter (d.t.a.a_2) under this name. */
public class FragmentAdapter extends d.t.a.a_2 {

    public FragmentAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm, titles, fragments);
    }
}
