// Stand-in for the Google Play billing helper (inventory): the purchases owned, by product id.
// Part of the billing stand-in, see IabHelper.
package com.android.trivialdrives.util;

import java.util.HashMap;
import java.util.Map;

public class b {
    public Map<String, c> aUk = new HashMap<String, c>();
}
