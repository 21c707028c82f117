package com.lanritia.android.hyt.member.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.member.LabelChangeListener;
import com.lanritia.android.hyt.member.adapters.AddMemberLabelGroupAdapter;
import com.lanritia.android.hyt.member.beans.AddOrUpdateMemberTaggingReq;
import com.lanritia.android.hyt.member.beans.LabelBean;
import com.lanritia.android.hyt.member.beans.LabelGroupBean;
import com.lanritia.android.hyt.util.TextHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加标签: shows the label groups passed as "labList" (labels already chosen carry isMark 1, or
 * come in "mapLabList" by group name). On 确定 the choice goes back as "selectLabelMap"
 * (group name -> chosen labels). With a customer id ("custID") the tags are first saved for that
 * member (addOrUpdateMemberTagging, brand "brandType").
 */
public class AddLabelTagActivity extends BaseActivity implements LabelChangeListener, RequestHandler {

    /** The screen that opened this one for a new customer (no save here). */
    public static Activity listener;
    /** The context of the member view that opened this one for a saved member. */
    public static Context callerContext;
    /** The edit screen that opened this one. */
    public static Activity callerActivity;

    private List<LabelGroupBean> groups;
    private HashMap<String, List<LabelBean>> selectLabelMap;
    private String customerId;
    private int brandType;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groups = (List<LabelGroupBean>) getIntent().getSerializableExtra("labList");
        if (groups == null) {
            groups = new ArrayList<LabelGroupBean>();
        }
        selectLabelMap = (HashMap<String, List<LabelBean>>) getIntent().getSerializableExtra("mapLabList");
        if (selectLabelMap == null) {
            selectLabelMap = new HashMap<String, List<LabelBean>>();
        }
        customerId = getIntent().getStringExtra("custID");
        brandType = getIntent().getIntExtra("brandType", 1);
        markChosen();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(this);
        AddMemberLabelGroupAdapter adapter = new AddMemberLabelGroupAdapter(this, groups);
        adapter.setSelectListener(this);
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button okBtn = new Button(this);
        okBtn.setText("确定");
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        root.addView(okBtn, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setTopLabel("添加标签");
    }

    /** Labels named in the map start selected; labels marked 1 in the groups enter the map. */
    private void markChosen() {
        for (LabelGroupBean group : groups) {
            List<LabelBean> labels = group.getLabelList();
            if (labels == null) {
                continue;
            }
            List<LabelBean> chosen = selectLabelMap.get(group.getName());
            List<LabelBean> now = new ArrayList<LabelBean>();
            for (LabelBean label : labels) {
                if (chosen != null) {
                    for (LabelBean c : chosen) {
                        if (c.getId() == label.getId()) {
                            label.setIsMark(1);
                        }
                    }
                }
                if (label.getIsMark() == 1) {
                    now.add(label);
                }
            }
            selectLabelMap.put(group.getName(), now);
        }
    }

    @Override
    public void onLabelChanged(List<LabelBean> labels, int value) {
        if (value >= 0 && value < groups.size()) {
            LabelGroupBean group = groups.get(value);
            for (LabelBean label : group.getLabelList()) {
                label.setIsMark(labels.contains(label) ? 1 : 0);
            }
            selectLabelMap.put(group.getName(), new ArrayList<LabelBean>(labels));
        }
    }

    private void confirm() {
        if (TextUtils.isEmpty(customerId)) {
            finishWithResult();
            return;
        }
        List<String> ids = new ArrayList<String>();
        for (Map.Entry<String, List<LabelBean>> entry : selectLabelMap.entrySet()) {
            for (LabelBean label : entry.getValue()) {
                ids.add("" + label.getId());
            }
        }
        AddOrUpdateMemberTaggingReq req = new AddOrUpdateMemberTaggingReq();
        req.setCustomerId(TextHelper.safeParseLong(customerId));
        req.setBrandType(brandType);
        req.setTagArrStr(TextHelper.joinCollection(ids, "@IS@"));
        BaseRequest<AddOrUpdateMemberTaggingReq> request = new BaseRequest<AddOrUpdateMemberTaggingReq>();
        request.setUrl(ServerUrls.getInstance().buildFullUrl(ServerUrls.addOrUpdateMemberTaggingUrl));
        request.setRequest(req);
        new RequestTask(this, this).execute(request);
    }

    private void finishWithResult() {
        Intent data = new Intent();
        data.putExtra("selectLabelMap", (Serializable) selectLabelMap);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public BaseResponse doRequest(BaseRequest request) {
        return RequestService.getInstance(this).postRequest(request, String.class);
    }

    @Override
    public void handleResponse(BaseResponse response) {
        if (response == null) {
            return;
        }
        if ("100".equals("" + response.getCode())) {
            finishWithResult();
        } else if (!TextUtils.isEmpty(response.getDesc())) {
            makeText(response.getDesc());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        listener = null;
        callerContext = null;
        callerActivity = null;
    }
}
