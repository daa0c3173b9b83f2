/*
 * Subclasses PurchaseFragment with only an empty public constructor and an onViewCreated override
 * that simply delegates to the superclass, adding no behavior.
 */
package com.galnerex.zenlarel.predictor.ui.setting;

import app.casino.main.PurchaseFragment;

import android.os.Bundle;
import android.view.View;

public class ZenlarelBillingFragment extends PurchaseFragment {

    public ZenlarelBillingFragment() {

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
