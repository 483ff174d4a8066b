/*
 * Static bridge that lets game code drive the com.helpshift support library. Most calls hop onto
 * the UI thread through GameApp, hand a task off only when o.d() returns true, and swallow any
 * exception. Metadata, tags, custom issue fields, the initial message, the tag filter and the
 * contact-us mode collect in static fields, and buildConfig snapshots them each time a FAQ or
 * conversation screen is requested. requestNotificationCount does nothing until start has run; the
 * count arrives later through notificationHandler into notificationCount, and onResume refreshes
 * it after a screen was opened.
 */
package com.sellerex.titan;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.helpshift.c_2;
import com.helpshift.c_2$1;
import com.helpshift.c_2$4;
import com.helpshift.e_2;
import com.helpshift.support.j_2;
import com.helpshift.support.k_2;
import com.helpshift.support.m_2;
import com.helpshift.support.m_2$1;
import com.helpshift.support.m_2$10;
import com.helpshift.support.m_2$2;
import com.helpshift.support.m_2$3;
import com.helpshift.support.m_2$4;
import com.helpshift.support.m_2$5;
import com.helpshift.support.m_2$6;
import com.helpshift.support.m_2$7;
import com.helpshift.support.m_2$8;
import com.helpshift.support.m_2$9;
import com.helpshift.util.o;

import java.util.HashMap;
import java.util.Map;

public class HelpshiftTitan
{
    /**
     * Set before the UI-thread work in start runs, so a second start returns at once even if the
     * first has not finished; it also gates requestNotificationCount.
     */
    private static boolean started = false;
    private static Handler notificationHandler;
    /**
     * Last count delivered to notificationHandler, 0 until a reply arrives; a message whose obj is
     * not a Bundle leaves the previous value, while a Bundle without "value" yields 0 from getInt.
     */
    private static int notificationCount = 0;
    /**
     * Set when a FAQ or conversation screen is posted; onResume consumes it so the count is
     * refreshed once per opened screen.
     */
    private static boolean resumePending = false;
    /**
     * Lets both start and handlePushInternal call callInit while the assignment happens only on
     * the first call.
     */
    private static boolean initialized = false;
    /**
     * Package-private so MetadataSupplier can read the same map that setMetadata fills.
     */
    static final HashMap<String, Object> metadata = new HashMap<>();
    private static final Map<String, String[]> customIssueFields = new HashMap<>();
    static String[] metadataTags = {};
    private static Map<String, Object> initialMessageParams = new HashMap<>();
    /**
     * Written together with metadataTags but not reset by clearMetadata; MetadataSupplier reads it
     * only while metadataTags is non-empty.
     */
    static String[] lastMetadataTags = metadataTags;
    /**
     * Comma-split tags; when non-empty, buildConfig adds an "or" filter over them.
     */
    private static String[] withTagsMatching = {};
    /**
     * Default value, replaced as given by setContactUsMode with no range check.
     */
    private static int contactUsMode = m_2.b_2.c;
    private static boolean chatEnabled = false;
    private static boolean chatVisible = false;

    public static void callInit()
    {
        if (!initialized)
        {
            c_2.a = m_2.c.a;
            initialized = true;
        }
    }

    public static void start(String key, String domainName, String appID)
    {
        final String keyFinal = key;
        final String domainNameFinal = domainName;
        final String appIDFinal = appID;

        // With no GameApp instance, this returns before started is set, so a later call can still
        // start.
        if (GameApp.getInstance() == null || HelpshiftTitan.started) return;

        started = true;

        GameApp.getInstance().runOnUiThread(new Runnable() { public void run() {

            // Built inside the UI-thread runnable, so the no-argument Handler binds to that
            // thread's Looper and handleMessage runs there.
            notificationHandler = new Handler()
            {

                public void handleMessage(Message msg)
                {
                    super.handleMessage(msg);
                    try {
                        notificationCount = ((Bundle) msg.obj).getInt("value");
                    } catch (Exception e) {
                    }
                }
            };

            try
            {
                e_2.a_2 configBuilder = new e_2.a_2();
                configBuilder.a = true;

                try
                {
                    int iconID = GameApp.getInstance().getResources().getIdentifier("ic_notification", "drawable", GameApp.getInstance().getPackageName());
                    // getIdentifier returns 0 when no such drawable exists; then b keeps the
                    // builder's default.
                    if (iconID != 0) {
                        configBuilder.b = iconID;
                    }
                }
                catch (Resources.NotFoundException e)
                {
                    // No notification icon resource; the icon stays unset
                }

                HelpshiftTitan.callInit();

                e_2 config = new e_2(configBuilder.a, configBuilder.b, configBuilder.c, configBuilder.d, configBuilder.f, configBuilder.e, configBuilder.g, configBuilder.h, configBuilder.i, configBuilder.j, configBuilder.k);
                Map configMap = new HashMap();
                // The config's map is copied into a fresh HashMap before it is passed along with
                // the key, domain and app id.
                configMap.putAll(config.a());
                c_2.a(GameApp.getInstance().getApplication(), keyFinal, domainNameFinal, appIDFinal, configMap);

                // Add SDK listener
                m_2.a_2 eventListener = new m_2.a_2()
                {
                    public void a(com.helpshift.l.a_2 eventType)
                    {
                        eventType.name();
                    }

                    public void a()
                    {
                        // chatVisible is written only by these two callbacks and read by
                        // isVisible.
                        chatVisible = true;
                    }

                    public void b()
                    {
                        chatVisible = false;
                    }
                };
                if (o.d()) com.helpshift.util.a.b_2.a_2.a.a(new m_2$3(eventListener));

                // Add metadata callback
                k_2 provider = new MetadataSupplier();
                if (o.d()) com.helpshift.util.a.b_2.a_2.a.a(new m_2$2(provider));
            }
            catch (Exception e)
            {
                GameApp.debuggerException(e);
            }
        }});
    }

    /**
     * Registers a new MetadataSupplier the same way start does, for callers that need the supplier
     * registered again.
     */
    public static void setMetadataCallback()
    {
        GameApp.getInstance().runOnUiThread(new Runnable() { public void run() {
            try
            {
                k_2 provider = new MetadataSupplier();
                if (o.d()) com.helpshift.util.a.b_2.a_2.a.a(new m_2$2(provider));
            }
            catch (Exception e)
            {
                GameApp.debuggerException(e);
            }
        }});
    }

    public static void login(String identifier, String email, String name)
    {
        final String identifierFinal = identifier;
        final String emailFinal = email;
        final String nameFinal = name;
        GameApp.getInstance().runOnUiThread(new Runnable() { public void run() {
            try
            {
                com.helpshift.a_2.a(identifierFinal, emailFinal, nameFinal);
            }
            catch (Exception e)
            {
            }
        }});
    }

    public static void loginWithIdentifier(String identifier)
    {
        final String identifierFinal = identifier;
        GameApp.getInstance().runOnUiThread(new Runnable() { public void run()
        {
            try
            {
                // Same call as login, with email and name passed as null.
                com.helpshift.a_2.a(identifierFinal, null, null);
            }
            catch (Exception e)
            {
            }
        }});
    }

    public static void setUserIdentifier(String identifier)
    {
        final String identifierFinal = identifier;
        GameApp.getInstance().runOnUiThread(new Runnable() { public void run()
        {
            try
            {
                m_2$5 task = new m_2$5(identifierFinal);
                if (o.d()) com.helpshift.util.a.b_2.a_2.a.a(task);
            }
            catch (Exception e)
            {
            }
        }});
    }

    public static void setNameAndEmail(String name, String email)
    {
        final String nameFinal = name;
        final String emailFinal = email;
        GameApp.getInstance().runOnUiThread(new Runnable() { public void run()
        {
            try
            {
                c_2$1 task = new c_2$1(nameFinal, emailFinal);
                if (o.d()) com.helpshift.util.a.b_2.a_2.a.a(task);
            }
            catch (Exception e)
            {
            }
        }});
    }

    public static void setPushNotificationToken(String token)
    {
        final String tokenFinal = token;
        // GameApp is captured on the calling thread and handed to the task.
        final GameApp gameApp = GameApp.getInstance();
        GameApp.getInstance().runOnUiThread(new Runnable() { public void run()
        {
            try
            {
                c_2$4 task = new c_2$4(tokenFinal, gameApp);
                if (o.d()) com.helpshift.util.a.b_2.a_2.a.a(task);
            }
            catch (Exception e)
            {
            }
        }});
    }

    public static void showConversation()
    {
        // buildConfig runs on the caller's thread before posting, so the screen uses the settings
        // as they were at call time; changes made afterwards do not reach it.
        final com.helpshift.support.b_2 config = buildConfig();
        GameApp.getInstance().postOnUiThread(new Runnable() { public void run()
        {
            try
            {
                resumePending = true;
                m_2$7 task = new m_2$7(GameApp.getInstance(), com.helpshift.support.m.c.a(config));
                // Screen tasks use postOnUiThread and hand-off method c, whereas the setters use
                // runOnUiThread and method a.
                if (o.d()) com.helpshift.util.a.b_2.a_2.a.c(task);
            }
            catch (Exception e)
            {
            }
        }});
    }

    /**
     * Assembles the screen configuration from the static settings; customIssueFields and
     * initialMessageParams are handed over as the shared maps, while metadata is copied.
     */
    private static com.helpshift.support.b_2 buildConfig()
    {
        com.helpshift.support.b_2.a_2 configBuilder = new com.helpshift.support.b_2.a_2();

        // Copying keeps the added "hs-tags" entry out of the shared metadata map. For example,
        // after setMetadataTags("vip,pay") the copy gains "hs-tags" mapped to {"vip", "pay"}.
        HashMap<String, Object> filtered = new HashMap<>(HelpshiftTitan.metadata);
        if (HelpshiftTitan.metadataTags.length > 0) filtered.put("hs-tags", HelpshiftTitan.metadataTags);

        configBuilder.d = new j_2(filtered);

        configBuilder.a(false);
        configBuilder.a = true;
        configBuilder.b = true;

        configBuilder.a(contactUsMode);

        configBuilder.f = customIssueFields;
        configBuilder.e = initialMessageParams;

        if(HelpshiftTitan.withTagsMatching.length > 0)
        {
            configBuilder.c = new com.helpshift.support.e_2("or", HelpshiftTitan.withTagsMatching);
        }

        return configBuilder.a();
    }

    public static void showFAQ()
    {
        final com.helpshift.support.b_2 config = buildConfig();
        GameApp.getInstance().postOnUiThread(new Runnable() { public void run()
        {
            try
            {
                resumePending = true;
                m_2$10 task = new m_2$10(GameApp.getInstance(), com.helpshift.support.m.c.a(config));
                if (o.d()) com.helpshift.util.a.b_2.a_2.a.c(task);
            }
            catch (Exception e)
            {
            }
        }});
    }

    public static void showSingleFAQ(String identifier)
    {
        final com.helpshift.support.b_2 config = buildConfig();
        final String identifierFinal = identifier;
        GameApp.getInstance().postOnUiThread(new Runnable() { public void run()
        {
            try
            {
                resumePending = true;
                m_2$9 task = new m_2$9(GameApp.getInstance(), identifierFinal, com.helpshift.support.m.c.a(config));
                if (o.d()) com.helpshift.util.a.b_2.a_2.a.c(task);
            }
            catch (Exception e)
            {
            }
        }});
    }

    public static void showFAQSection(String name)
    {
        final com.helpshift.support.b_2 config = buildConfig();
        final String nameFinal = name;
        GameApp.getInstance().postOnUiThread(new Runnable() { public void run()
        {
            try
            {
                resumePending = true;
                if (o.d()) com.helpshift.util.a.b_2.a_2.a.c(new m_2$8(GameApp.getInstance(), nameFinal, com.helpshift.support.m.c.a(config)));
            }
            catch (Exception e)
            {
            }
        }});
    }

    public static void setCustomIssueField(String key, String text, String number)
    {
        // A repeated key replaces the earlier text and number pair.
        customIssueFields.put(key, new String[] { text, number });
    }

    public static void setMetadata(String key, String value)
    {
        metadata.put(key, value);
    }

    public static void setMetadataTags(String tags)
    {
        // For example "a,b" gives {"a", "b"}, while "" gives a one-element array holding an empty
        // string, so the length checks treat it as non-empty; a null argument throws to the
        // caller, since there is no try block.
        metadataTags = tags.split(",");
        lastMetadataTags = metadataTags;
    }

    public static void setInitialUserMessage(String message)
    {
        initialMessageParams.put("initialUserMessage", message);
    }

    public static void setWithTagsMatching(String tags)
    {
        withTagsMatching = tags.split(",");
    }

    /**
     * Resets what buildConfig reads, except contactUsMode; lastMetadataTags keeps its old array.
     */
    public static void clearMetadata()
    {
        metadata.clear();
        metadataTags = new String[] {};
        withTagsMatching = new String[] {};
        customIssueFields.clear();
        initialMessageParams.clear();
    }

    public static void leaveBreadcrumb(String breadcrumb)
    {
        final String breadcrumbFinal = breadcrumb;
        GameApp.getInstance().runOnUiThread(new Runnable() { public void run()
        {
            try
            {
                m_2$6 task = new m_2$6(breadcrumbFinal);
                if (o.d()) com.helpshift.util.a.b_2.a_2.a.a(task);
            }
            catch (Exception e)
            {
            }
        }});
    }

    public static void setSDKLanguage(String language)
    {
        final String languageFinal = language;
        GameApp.getInstance().runOnUiThread(new Runnable() { public void run()
        {
            try
            {
                m_2$4 task = new m_2$4(languageFinal);
                if (o.d()) com.helpshift.util.a.b_2.a_2.a.a(task);
            }
            catch (Exception e)
            {
            }
        }});
    }

    public static void requestNotificationCount()
    {
        // Without start, notificationHandler was never created, so the request is skipped.
        if (!started) return;

        GameApp.getInstance().runOnUiThread(new Runnable() { public void run()
        {
            try
            {
                // The task receives notificationHandler, whose replies update notificationCount,
                // and a second Handler created here on the UI thread.
                m_2$1 task = new m_2$1(notificationHandler, new Handler());
                if (o.d()) com.helpshift.util.a.b_2.a_2.a.a(task);
            }
            catch (Exception e)
            {
            }
        }});
    }

    /**
     * Returns the cached value at once; call requestNotificationCount first and read this later to
     * get a fresh count.
     */
    public static int getNotificationCount()
    {
        return notificationCount;
    }

    public static void onResume()
    {
        // Clearing the flag before the request means a second onResume with no new screen does not
        // request again.
        if (HelpshiftTitan.resumePending)
        {
            HelpshiftTitan.resumePending = false;
            HelpshiftTitan.requestNotificationCount();
        }
    }

    public static void setContactUsMode(int contactUsMode)
    {
        HelpshiftTitan.contactUsMode = contactUsMode;
    }

    public static boolean isVisible()
    {
        return HelpshiftTitan.chatVisible;
    }

    public static void enableChat()
    {
        HelpshiftTitan.chatEnabled = true;
    }

    public static void handlePushInternal(Context context, Intent intent)
    {
        try
        {
            // callInit runs first, so its one-time assignment precedes the push call even when
            // start was never called; the count request afterwards still does nothing unless start
            // has run.
            callInit();
            c_2.a(context, intent);
            requestNotificationCount();
        }
        catch (Exception e)
        {
        }
    }

    public static void handlePushNotification(String payloadString)
    {
    }
}
