/*
 * Application class with multidex support that calls BranchIntegration.ApplicationInit(false,
 * this) once the base onCreate has run.
 */
package com.sellerex.titan;

import androidx.multidex.MultiDexApplication;

public class TitanMultidexApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        BranchIntegration.ApplicationInit(false, this);
    }
}
