// Stand-in for SmartTabLayout's utils-v4 (not served here): a pager adapter over FragmentPagerItems.
package com.ogaclejapan.smarttablayout.utils.v4;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class FragmentPagerItemAdapter extends FragmentPagerAdapter {
    private final FragmentPagerItems pages;

    public FragmentPagerItemAdapter(FragmentManager fm, FragmentPagerItems pages) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position).instantiate(pages.context);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).title;
    }
}
