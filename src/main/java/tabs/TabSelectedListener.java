/*
 * Forwards selections in FavoriTab's tab bar. For kind 1 the selected tab's position goes to the
 * fragment's selectTab, and other kinds ignore it.
 */
package tabs;

import com.google.android.material.tabs.TabLayout;
import com.mitetec.fragment.FavoriTab;

/** Listens to FavoriTab's tabs; `kind` picks what a selection does (1: show that tab). */
public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final int kind;
    public final FavoriTab fragment;

    public TabSelectedListener(int kind, FavoriTab fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        switch (kind) {
            case 1:
                fragment.selectTab(tab.getPosition());
                break;
        }
    }

    /**
     * Unselect and reselect are empty, so tapping the current tab again does not call selectTab.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
