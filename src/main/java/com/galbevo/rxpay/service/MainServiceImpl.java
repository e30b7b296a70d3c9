/*
 * Fulfils the MainService contract by passing openFragment's URL, parameter map and fragment
 * unchanged to WebAppActivity.launchWebApp; init does nothing.
 */
package com.galbevo.rxpay.service;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.galbevo.commonbusiness.services.MainService;
import com.galbevo.rxpay.web.WebAppActivity;

import java.util.HashMap;

public final class MainServiceImpl implements MainService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void openFragment(String url, HashMap<String, String> paramsMap, Fragment fragment) {
        WebAppActivity.launchWebApp(url, paramsMap, fragment);
    }
}
