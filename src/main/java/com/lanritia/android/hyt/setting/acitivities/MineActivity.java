/*
 * Shows the user's menu entries in a list and opens a web page for the entry tapped. onResume
 * reloads the menu from LoginInfoStore and passes it to the adapter, so onItemClick indexes the
 * same list the adapter shows. A tap first records an analytics event. It then stops at a locked
 * entry, showing its message, or at an entry without a name; otherwise it opens H5Activity with
 * the URL H5UrlUtil builds from the entry's path, when that path is set. The right title button
 * opens SettingActivity.
 */
package com.lanritia.android.hyt.setting.acitivities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvovel.libutils.IntentParams;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5UrlUtil;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.CompetenceBean;
import com.lanritia.android.hyt.global.loginInfoUtil.competence.LoginInfoStore;
import com.lanritia.android.hyt.setting.adapters.MineListAdapter;
import com.lanritia.android.hyt.util.AnalyticsUtil;

import java.util.HashMap;
import java.util.List;

public class MineActivity extends BaseActivity implements AdapterView.OnItemClickListener {


    @BindView(R.id.functionLv)
    ListView mFunctionLv;
    /**
     * Reloaded on every onResume; while it is null, taps do nothing.
     */
    private List<CompetenceBean> competences;
    private MineListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        ButterKnife.bind(this);
        setTopLabel(R.string.mine);
        setRightButtonString(R.string.shezhi);
        setLeftButtonVisibility(View.GONE);

        // The adapter starts empty and gets its data in onResume, which runs after onCreate.
        adapter = new MineListAdapter(this);
        mFunctionLv.setAdapter(adapter);
        mFunctionLv.setOnItemClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        competences = LoginInfoStore.getInstance(this).getMineMenu();
        if (adapter != null) {
            adapter.setCompetences(competences);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (competences != null) {
            // The position comes from the ListView, so it lines up with this list only while the
            // adapter shows this same list in the same order.
            CompetenceBean competenceBean = competences.get(position);
            if (competenceBean == null) {
                return;
            }
            HashMap<String, String> map = new HashMap<>();
            // The value joins code and name with a dash, so code A1 and name Orders give
            // "A1-Orders". It is recorded even for locked entries.
            map.put("menuClick", competenceBean.getCode() + "-" + competenceBean.getName());
            AnalyticsUtil.recordEvent("menuClick",map);
            if (competenceBean.isLocked()) {
                makeText(competenceBean.getLockedMsg());
                return;
            }
            if (TextUtils.isEmpty(competenceBean.getName())) {
                return;
            }
            // 进入html页面
            if(!TextUtils.isEmpty(competenceBean.getPath())){
                H5Activity.start(this, H5UrlUtil.getH5UrlWithTokenWithoutHosts(competenceBean.getPath()),
                        competenceBean.getCode(), -1);
            }
        }


    }

    @Override
    public void doClickRightTextView() {
        super.doClickRightTextView();
        // 设置
        AnalyticsUtil.trackEvent("shezhi");
        IntentParams.startWithParams(MineActivity.this, SettingActivity.class,null,-1);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not close the screen directly; it only requests dialog
        // -1.
        showDialog(-1);
    }

}
