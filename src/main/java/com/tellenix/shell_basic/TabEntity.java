/*
 * Describes one tab: its title, unselected and selected icon resources, the Fragment shown when it
 * is picked, and a path string that TabFragmentChangeManager uses both as the navigation key and
 * as the fragment tag. Instances are immutable and compare by value, which the manager relies on
 * when diffing tab lists.
 */
package com.tellenix.shell_basic;

import android.support.v4.app.Fragment;

import com.flyco.tablayout.listener.CustomTabEntity;

import org.apache.commons.lang3.Validate;

public class TabEntity implements CustomTabEntity {
    private final String title;
    private final int icon;
    private final int selectedIcon;
    private final Fragment fragment;

    private final String path;

    public TabEntity(String title, int icon, int selectedIcon, Fragment fragment, String path) {


        // Title, fragment and path must be non-null or Validate throws a NullPointerException; the
        // icon ints are unchecked.
        Validate.notNull(title);
        Validate.notNull(fragment);
        Validate.notNull(path);

        this.title = title;
        this.icon = icon;
        this.selectedIcon = selectedIcon;
        this.fragment = fragment;
        this.path = path;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        // The plain icon field serves as the unselected icon.
        return icon;
    }



    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TabEntity entity = (TabEntity) o;

        // Two tabs are equal only when all five fields match, with fragments compared through
        // their own equals; the null branches cannot trigger for constructor-built instances.
        return icon == entity.icon
            && selectedIcon == entity.selectedIcon
            && (title != null ? title.equals(entity.title) : entity.title == null)
            && (fragment != null ? fragment.equals(entity.fragment) : entity.fragment == null)
            && (path != null ? path.equals(entity.path) : entity.path == null);
    }

    @Override
    public int hashCode() {
        // Folds the same five fields with multiplier 31, keeping hashCode consistent with equals
        // for the HashSet the manager builds.
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + icon;
        result = 31 * result + selectedIcon;
        result = 31 * result + (fragment != null ? fragment.hashCode() : 0);
        result = 31 * result + (path != null ? path.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TabEntity{");
        sb.append("title='").append(title).append('\'');
        sb.append(", icon=").append(icon);
        sb.append(", selectedIcon=").append(selectedIcon);
        sb.append(", fragment=").append(fragment);
        sb.append(", path='").append(path).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
