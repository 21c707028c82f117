/*
 * Confirms a published offer and leads back to PublishActivitiesListActivity. The back key and the
 * left title button both start that list with SINGLE_TOP and CLEAR_TOP. This removes the
 * activities above an existing list instance and delivers the intent to its onNewIntent, where the
 * list refreshes.
 */
package com.lanritia.android.hyt.activities.publishactivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.stat.utils.StatisticsUtil;

public class PublishActivitiesSuccessfulActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_successful_activity);
        initView();
        StatisticsUtil.addPV(this,"070002");
    }
    
    @Override
    public void doClickLeftBtn() {
        onBackPressed();
    }
    
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, PublishActivitiesListActivity.class);
        // The list's onNewIntent checks for this exact flag pair before updating its create
        // button.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void initView(){
        setTopLeftTextViewVisibility(View.VISIBLE);
        setTopLeftTextView("完成");
        setTopLabel("提交成功");
        findViewById(R.id.ruhecanjia).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
            }
        });
    }
    
    
}
