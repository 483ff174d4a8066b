/*
 * Static context and key-value entry points whose bodies do nothing, so every call has no effect.
 */
package com.sellerex.titan;

public class AdjustManager
{
    public static void startContext(String context)
    {
    }

    public static void endContext()
    {
    }

    public static void setKeyValue(String key, String value)
    {
    }
}
