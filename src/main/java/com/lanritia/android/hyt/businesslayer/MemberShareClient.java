/*
 * Posts member-platform requests: sharing contacts to the member platform and fetching the
 * terminal's member count. Each goes through postData to getHttpIpAddress plus a ServerUrls path,
 * and one shared instance comes from getInstance.
 */
package com.lanritia.android.hyt.businesslayer;

import android.content.Context;

import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.event.QueryTerminalMemberNumRes;
import com.lanritia.android.hyt.domain.event.ShareToMama100MemberRes;

public class MemberShareClient extends ClientDataSupport {
  private static MemberShareClient instance;

  protected MemberShareClient(Context context) {
    super(context);
  }

  /**
   * Synchronized lazy singleton; later Contexts passed here are ignored.
   */
  public synchronized static MemberShareClient getInstance(Context context) {
    if (instance == null) {
      instance = new MemberShareClient(context);
    }
    return instance;
  }

  /**
   * <p>
   * Desc: 分享联系人到会员平台
   * </p>
   * 
   * @param obj
   * @return
   */
  public BaseRes shareToMember(BaseReq obj) {
    return postData(obj, ShareToMama100MemberRes.class, getHttpIpAddress()
        + ServerUrls.pushMama100Url);
  }

  /**
   * <p>
   * 描述: 获取终端会员数量
   * </p>
   * 
   * @param obj
   * @return
   */
  public BaseRes queryTerminalMemberNum(BaseReq obj) {
    // Cast the returned BaseRes to QueryTerminalMemberNumRes to read the count.
    return postData(obj, QueryTerminalMemberNumRes.class, getHttpIpAddress()
        + ServerUrls.getMemberTotalUrl);
  }
}
