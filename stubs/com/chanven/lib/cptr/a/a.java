// Stand-in for the pull-to-refresh library's header/footer adapter under the fork's short name
// (com.chanven.lib.cptr, not served): see RecyclerAdapterWithHF.
package com.chanven.lib.cptr.a;

import android.support.v7.widget.RecyclerView;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;

public class a extends RecyclerAdapterWithHF {
    public a(RecyclerView.Adapter adapter) {
        super(adapter);
    }
}
