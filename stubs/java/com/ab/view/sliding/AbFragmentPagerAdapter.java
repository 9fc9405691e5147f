/*
 * Part of the stand-in for the andbase library's tab views: pages of android.app.Fragment in a
 * ViewPager, added to and detached from the pager through a FragmentManager.
 */
package com.ab.view.sliding;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

class AbFragmentPagerAdapter extends PagerAdapter {

	private final FragmentManager fragmentManager;
	private final List<Fragment> fragments;
	private FragmentTransaction transaction;

	AbFragmentPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
		this.fragmentManager = fragmentManager;
		this.fragments = fragments;
		// Pages that the FragmentManager restored for an earlier pager, when the system recreated
		// the screen, give way to the pages that the screen has made anew.
		for (Fragment fragment : fragmentManager.getFragments()) {
			if (fragment.getTag() != null && fragment.getTag().startsWith("page:")) {
				fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
			}
		}
		fragmentManager.executePendingTransactions();
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (transaction == null) {
			transaction = fragmentManager.beginTransaction();
		}
		Fragment fragment = fragments.get(position);
		if (fragment.isAdded()) {
			transaction.attach(fragment);
		} else {
			transaction.add(container.getId(), fragment, "page:" + container.getId() + ":" + position);
		}
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (transaction == null) {
			transaction = fragmentManager.beginTransaction();
		}
		transaction.detach((Fragment) object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (transaction != null) {
			transaction.commitAllowingStateLoss();
			transaction = null;
			fragmentManager.executePendingTransactions();
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}
}
