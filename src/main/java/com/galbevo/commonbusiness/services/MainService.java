/*
 * Declares a routable provider that opens a route path with string parameters, given a Fragment.
 */
package com.galbevo.commonbusiness.services;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.HashMap;

public interface MainService extends IProvider {
    void openFragment(String routePath, HashMap<String, String> params, Fragment fragment);
}
