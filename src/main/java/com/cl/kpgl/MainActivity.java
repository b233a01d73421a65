/*
 * Routes channel purchase and exit straight to the base implementations and reports that no
 * channel-specific exit exists.
 */
package com.cl.kpgl;

public class MainActivity extends BaseActivity {

    @Override
    protected boolean hasChannelExit() {
        return false;
    }

    @Override
    protected void doChannelExit() {
        doBaseExit();
    }

    @Override
    protected void doChannelPurchase(int index, int customProcess) {
        doBasePurchase(index);
    }
}
