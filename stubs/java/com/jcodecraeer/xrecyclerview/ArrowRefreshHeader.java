// Stand-in for com.jcodecraeer.xrecyclerview.ArrowRefreshHeader (XRecyclerView's default pull-refresh
// header). The app only reaches it through XRecyclerView.getDefaultRefreshHeaderView() to call
// setRefreshTimeVisible; the stand-in header draws nothing and keeps the value.
package com.jcodecraeer.xrecyclerview;

public class ArrowRefreshHeader {
    private boolean refreshTimeVisible;

    public void setRefreshTimeVisible(boolean show) {
        this.refreshTimeVisible = show;
    }
}
