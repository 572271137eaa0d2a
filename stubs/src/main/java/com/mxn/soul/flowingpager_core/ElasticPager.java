// Stand-in for ElasticPager of the flowingpager_core library (not served): holds the listener type only.
package com.mxn.soul.flowingpager_core;

public final class ElasticPager {

    private ElasticPager() {
    }

    /**
     * Told when the panel of a {@link FlowingPager} opens (state 8) or closes (state 0).
     */
    public interface OnPagerStateChangeListener {
        void onPagerStateChange(int oldState, int state);

        void onPagerSlide(float slideOffset, int position);
    }
}
