package com.lanritia.android.hyt.shop;

import android.content.Intent;

import com.lanritia.android.hyt.AppTestSupport;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.more.SetDeliveryScopeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The delivery scope screen, which lists the scopes of the imported base data. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryScopeTest {

    @Test
    public void closesWithItsWarningBeforeTheBaseDataIsImported() {
        AppTestSupport.freshServer();
        SetDeliveryScopeActivity scope = AppTestSupport.launch(SetDeliveryScopeActivity.class,
                new Intent().putExtra("selectValue", "5"));
        assertTrue(scope.isFinishing());
        assertEquals(scope.getString(R.string.no_delivery_scope_in_db_warning), ShadowToast.getTextOfLatestToast());
    }
}
