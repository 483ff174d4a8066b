/*
 * Connects the app to the io.branch.referral library. ApplicationInit reads a key from the app's
 * generated BuildConfig class by reflection and passes it, together with a context, to the
 * library. ActivityOnStart passes the launch URI to the library, along with a callback that
 * forwards any "sclink" value to GameApp.handleDeepLink. Both methods first look up the library
 * class by name, so if it is absent the call simply returns. When no context is given, the shared
 * GameApp instance supplies its application.
 */
package com.sellerex.titan;

import android.content.Context;
import android.net.Uri;

import io.branch.referral.Branch;

import org.json.JSONException;
import org.json.JSONObject;

public class BranchIntegration
{
    public static void ApplicationInit(boolean test, Context context)
    {
        try
        {
            // Throws ClassNotFoundException when the library is absent, which is caught below and
            // ends the call.
            Class.forName("io.branch.referral.Branch");

            Context realContext = context;

            // A null argument falls back to the application of the shared GameApp, if one exists.
            if (context == null)
            {
                GameApp app = GameApp.getInstance();

                if (app != null)
                    realContext = app.getApplication();
            }

            if (realContext == null)
                return;

            // The class name is built from the runtime package, for example "com.sellerex.titan"
            // gives "com.sellerex.titan.BuildConfig".
            Class buildConfigClass = Class.forName(realContext.getPackageName() + ".BuildConfig");
            // The fields are static, so the object passed to get is ignored.
            String key = (String) buildConfigClass.getField("branchKey").get(buildConfigClass);

            // In test mode the test key replaces the live key read above.
            if (test)
                key = (String) buildConfigClass.getField("branchKeyTest").get(buildConfigClass);

            Branch.a(realContext, key);
        }
        catch (ClassNotFoundException e)
        {
            // A missing class, a missing key field or an inaccessible field all end the call
            // silently.
            return;
        }
        catch (NoSuchFieldException e)
        {
            return;
        }
        catch (IllegalAccessException e)
        {
            return;
        }
    }

    public static void ActivityOnStart(String scheme, String branchAccountID)
    {
        try
        {
            Class.forName("io.branch.referral.Branch");

            Uri intentUri = null;

            // An explicit scheme string takes priority over the activity intent's data, which is
            // used only when no scheme is given.
            if (scheme != null)
                intentUri = Uri.parse(scheme);

            final Branch branch = Branch.b();
            final GameApp app = GameApp.getInstance();

            if (branch == null || app == null)
                return;

            if (intentUri == null && app.getIntent() != null && app.getIntent().getData() != null)
                intentUri = app.getIntent().getData();

            // Only a non-empty account ID is passed on, under the name "sc_branch_account_id".
            if (branchAccountID != null && !branchAccountID.isEmpty())
                Branch.b().a("sc_branch_account_id", branchAccountID);

            io.branch.referral.Branch.e branchInitCallback = new io.branch.referral.Branch.e()
            {
                @Override
                public final void a(JSONObject referringParams, io.branch.referral.d error)
                {
                    // On error the callback drops the result and no deep link is handled.
                    if (error != null)
                        return;

                    try
                    {
                        // getString throws JSONException when "sclink" is missing, and the catch
                        // below swallows it.
                        String deepLink = referringParams.getString("sclink");

                        if (deepLink != null)
                            app.handleDeepLink(deepLink);
                    }
                    catch (JSONException e)
                    {
                        // referring params without a deep link
                    }
                }
            };


            branch.a(intentUri, app);

            // With USE_DEFAULT the last argument is true; otherwise it is true only when the
            // setting is REFERRABLE.
            if (Branch.g_3 == Branch.g.USE_DEFAULT)
                branch.a(branchInitCallback, app, true);
            else
                branch.a(branchInitCallback, app, Branch.g_3 == Branch.g.REFERRABLE);
        }
        catch (ClassNotFoundException e)
        {
            return;
        }
    }
}
