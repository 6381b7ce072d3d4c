/*
 * Holds a default id of zero and a table holding a single id.
 */
package com.syvitia.sdk;

public final class ResourceIds
{
    public static final class Ids
    {
        public static final int DEFAULT_ID = 0;
        public static final int[] ID_LIST = new int[]
        {
            2130969266,
        };
    }
}
