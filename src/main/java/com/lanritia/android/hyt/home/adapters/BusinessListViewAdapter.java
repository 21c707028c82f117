/*
 * Shows a permission menu as a list of groups, each row holding a group name and a grid of that
 * group's CompetenceBean children. getView fills each row and attaches a click listener that logs
 * the tap, then opens a native screen or an H5 page. For four codes it first asks the server
 * whether the guide agreement is signed. The tapped path is kept in pendingPath so the
 * asynchronous answer can open either the agreement screen or the H5 page for it. As a
 * SimpleRequestHandler, the adapter also routes function id 1 to the agreement query and reads
 * that result the same way.
 */
package com.lanritia.android.hyt.home.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5UrlUtil;
import com.lanritia.android.hyt.activities.order.orderlistdetail.OrderListActivity;
import com.lanritia.android.hyt.activities.regpoint.PointsMallVerificationCaptureActivity;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.SimpleRequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.businesslayer.SignGuideAgreementBusiness;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.domain.signguideagreement.SignGuideAgreementRes;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.CompetenceBean;
import com.lanritia.android.hyt.message.activities.MarketingCalendarActivity;
import com.lanritia.android.hyt.shoppingGuide.activities.SignGuideAgreementActivity;
import com.lanritia.android.hyt.util.AnalyticsUtil;
import com.lanritia.android.hyt.widget.NoScrollGridView;
import com.lanritia.android.hyt.widget.dialog.AlertDialogs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BusinessListViewAdapter extends BaseAdapter implements SimpleRequestHandler {
    /**
     * Function id that doRequest and handleResponse both match to route a request to the agreement
     * query.
     */
    private static final int FUNCTION_ID_AGREEMENT = 1;

    private Context context;
    private LayoutInflater inflater;
    /**
     * Menu groups shown as rows. The one-argument constructor leaves this null until
     * setCompetences is called, which getCount and getItem allow for.
     */
    private List<CompetenceBean> competences;
    /**
     * Set from the tapped code: shangpindaogou gives 0, huodongtuiguang 1, sucaiku 2 and
     * salesNewData 3.
     */
    private int menuType = 0;
    /**
     * Path of the last tapped agreement-gated entry. Response handlers read it when the answer
     * arrives, not when the tap happened.
     */
    private String pendingPath = "";

    static class Holder {
        @BindView(R.id.subGv)
        NoScrollGridView gridView;
        @BindView(R.id.moduleNameTv)
        TextView moduleNameTv;
        @BindView(R.id.bottomLine)
        View bottomLine;
        Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public BaseRes doRequest(BaseReq request) {
        // Only function id 1 is handled; any other id yields null.
        if (request.getFuntionId() == FUNCTION_ID_AGREEMENT) {
            return SignGuideAgreementBusiness.getInstance(context).querySignGuideAgreement(request);
        }
        return null;
    }

    @Override
    public void handleResponse(BaseRes response) {
        // A null response is dropped without any message to the user.
        if (response == null) {
            return;
        }

        // Code "100" counts as success; any other code shows the network-check toast instead.
        if (response.getCode().equals("100")) {
            if (response.getFuntionId() == FUNCTION_ID_AGREEMENT) {
                SignGuideAgreementRes agreementRes = (SignGuideAgreementRes) response;
                // If the agreement still has to be shown, the signing screen gets pendingPath.
                // Otherwise the path is turned into a token-bearing H5 URL and opened directly.
                if (agreementRes.isShowAgreement()) {
                    SignGuideAgreementActivity.start(context, pendingPath);
                } else {
                    String urlParam = H5UrlUtil.getH5UrlWithTokenWithoutHosts(pendingPath);
                    H5Activity.startFromContext(context, urlParam, "salesNewData", -1);
                }
            }
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.checkNetwork), Toast.LENGTH_SHORT).show();
        }
    }

    public BusinessListViewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public BusinessListViewAdapter(Context context, List<CompetenceBean> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // A null list is replaced by an empty one, unlike the other constructor, which leaves
        // competences null.
        if (data == null) {
            competences = new ArrayList<CompetenceBean>();
        } else {
            this.competences = data;
        }
    }

    /**
     * Replaces the list as given, null included, and refreshes the list view.
     */
    public void setCompetences(List<CompetenceBean> result) {
        competences = result;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return competences != null? competences.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return competences == null ? null : competences.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;

        // Rows are recycled. A new row is inflated and its Holder kept in the tag, while a
        // recycled row reuses the Holder from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_business_lv, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Rows with no bean or an empty name return the inflated or recycled view without setting
        // any text, divider or grid.
        if (competences == null || competences.get(position) == null || TextUtils.isEmpty(competences.get(position).getName())) {
            return convertView;
        }

        // Only the last row shows the bottom divider. With three groups, position 2 shows it and
        // positions 0 and 1 hide it.
        if (position == competences.size() - 1) {
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.GONE);
        }

        holder.moduleNameTv.setText(competences.get(position).getName());
        final List<CompetenceBean> children = competences.get(position).getChildren();
        if (children != null) {

            // Each bind builds a fresh grid adapter and listener for this row's children. The
            // listener's position is an index into children, not into competences.
            BusinessSubGridViewAdapter subAdapter = new BusinessSubGridViewAdapter(context, children, false);
            holder.gridView.setAdapter(subAdapter);
            holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CompetenceBean bean = children.get(position);
                    if (bean == null) {
                        return;
                    }

                    // The tap is logged before the lock check, so locked entries are counted as
                    // well. The value joins code and name: code sucaiku and name X give sucaiku-X.
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("menuClick", bean.getCode() + "-" + bean.getName());
                    AnalyticsUtil.recordEvent("menuClick", params);
                    // Locked entries only show their lock message and open nothing.
                    if (bean.isLocked()) {
                        Toast.makeText(context, bean.getLockedMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        if ("daichulidingdan".equals(bean.getCode())) {
                            context.startActivity(new Intent(context, OrderListActivity.class));
                        } else if ("duihuanhexiao".equals(bean.getCode())) {
                            Intent intent = new Intent(context, PointsMallVerificationCaptureActivity.class);
                            context.startActivity(intent);
                        } else if ("huodongtuiguang".equals(bean.getCode())
                                || "shangpindaogou".equals(bean.getCode())
                                || "sucaiku".equals(bean.getCode())
                                || "salesNewData".equals(bean.getCode())) {
                            // These four codes depend on the agreement check. The path is stored
                            // before the request because the response callback opens it later.
                            pendingPath = bean.getPath();
                            if ("huodongtuiguang".equals(bean.getCode())) {
                                menuType = 1;
                            } else if ("shangpindaogou".equals(bean.getCode())) {
                                menuType = 0;
                            } else if ("sucaiku".equals(bean.getCode())) {
                                menuType = 2;
                            } else if ("salesNewData".equals(bean.getCode())) {
                                menuType = 3;
                            }

                            // The request carries only the URL. The server answer is parsed as a
                            // Boolean telling whether the agreement is signed.
                            BaseRequest<BaseReq> baseReq = new BaseRequest<>();
                            baseReq.setUrl(ServerUrls.getInstance().buildFullUrl("/merchant-server/merchant/guide/agreement/validate"));
                            RequestTask requestTask = new RequestTask(context, new RequestHandler() {
                                @Override
                                public BaseResponse doRequest(BaseRequest request) {
                                    return RequestService.getInstance(context).postRequest(request, Boolean.class);
                                }

                                @Override
                                public void handleResponse(BaseResponse response) {
                                    if (response == null) return;
                                    if ("100".equals(response.getCode())) {
                                        Boolean isSign = (Boolean) response.getResponse();
                                        // A missing value counts as not signed, so the agreement
                                        // screen is shown.
                                        isSign = isSign == null ? false : isSign;
                                        if (isSign) {

                                            String urlParam = H5UrlUtil.getH5UrlWithTokenWithoutHosts(pendingPath);
                                            // The H5 page opens under the salesNewData label
                                            // whichever of the four codes was tapped.
                                            H5Activity.startFromContext(context, urlParam, "salesNewData", -1);
                                        } else {
                                            SignGuideAgreementActivity.start(context, pendingPath);
                                        }
                                    } else {
                                        // A code other than "100" shows the server's description
                                        // in a dialog whose single button only dismisses it.
                                        AlertDialogs.AlertDialogBuilder builder
                                                = new AlertDialogs.AlertDialogBuilder(context);
                                        builder.setMessage(response.getDesc());
                                        builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        builder.create().show();
                                    }
                                }

                            });
                            requestTask.showProgress();
                            requestTask.execute(baseReq);

                        } else if ("yingxiaorili".equals(bean.getCode())) {
                            context.startActivity(new Intent(context, MarketingCalendarActivity.class));
                        } else if (!TextUtils.isEmpty(bean.getPath())) {
                            String urlParam = H5UrlUtil.getH5UrlWithTokenWithoutHosts(bean.getPath());
                            H5Activity.startFromContext(context, urlParam, bean.getCode(), -1);
                        }
                    }
                }

            });
        }
        return convertView;
    }

}
