/*
 * Shows a list of users, one row per CommonTableItem, and leaves out the row whose getC1() value
 * equals the mobile string given to the constructor. Both setUserList and addUserLiset run the
 * same scan, drop the match and call notifyDataSetChanged so the list redraws. getView fills each
 * row from getC1(), getC2(), getC4() and getC7(). It reuses row views through the ViewHolder kept
 * in the view's tag, and it loads the avatar with the shared ImageLoader set up in the
 * constructor.
 */
package com.lanritia.android.hyt.activities.usermanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.bean.msg.common.CommonTableItem;
import com.lanritia.android.hyt.util.imageloader.ImageloaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class UserListAdapter extends BaseAdapter{

    /**
     * Starts empty, so getCount returns 0 until data arrives; setUserList replaces this reference
     * while addUserLiset appends to it.
     */
    private List<CommonTableItem> userList = new ArrayList<CommonTableItem>();
    private Context mContext;
    private ImageLoader imageLoader;
    private DisplayImageOptions mOption;
    private String currentUser;

    /**
     * The caller's own list is edited and then kept as the backing list, not copied. If several
     * entries match currentUser, only the last one is removed. With no match, or with currentUser
     * null (as after the no-argument constructor), nothing is removed.
     */
    public void setUserList(List<CommonTableItem> userList){
        CommonTableItem index = null;
        for (CommonTableItem item:userList) {
            if(item.getC1().equals(currentUser)){
                index = item;
            }
        }
        if(index!=null){
            userList.remove(index);
        }
        this.userList = userList;
        notifyDataSetChanged();
    }

    /**
     * Appends first and then scans the combined list, so a match already present is also caught.
     * As in setUserList, only the last match is dropped.
     */
    public void addUserLiset(List<CommonTableItem> userList){
        this.userList.addAll(userList);
        CommonTableItem index = null;
        for (CommonTableItem item:this.userList) {
            if(item.getC1().equals(currentUser)){
                index = item;
            }
        }
        if(index!=null){
            this.userList.remove(index);
        }
        notifyDataSetChanged();
    }

    /**
     * Leaves mContext, currentUser and the image loader unset, so getView needs the two-argument
     * constructor.
     */
    public UserListAdapter(){}
    public UserListAdapter(Context context, String mobile){
        mContext=context;
        currentUser = mobile;
        //初始化ImageLoader,加载成员头像.
        initImageLoader(context);
    }

    /**
     * Set up once per adapter; the loader is the library's process-wide singleton and mOption
     * holds the rectangle avatar style for every row.
     */
    private void initImageLoader(Context context){
        ImageloaderUtil.initImageLoader(context);
        imageLoader = ImageLoader.getInstance();
        mOption = ImageloaderUtil.createRectangleAvatarImageOptions();
    }


    @Override
    public int getCount() {
        return userList.size();
    }

    @Override
    public Object getItem(int position) {
        return userList.get(position);
    }


    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder;
        // A new row is inflated only when there is no recycled view; otherwise the holder saved in
        // the tag skips the findViewById lookups.
        if (convertView == null) {
            viewholder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.user_manager_list_item2, null);
            viewholder.image = (ImageView) convertView.findViewById(R.id.userimg);
            viewholder.userName = (TextView) convertView.findViewById(R.id.tv_name);
            viewholder.userMobile = (TextView) convertView.findViewById(R.id.tv_mobile);
            viewholder.userStatus = (TextView) convertView.findViewById(R.id.userstate);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }

        CommonTableItem commonTableItem = (CommonTableItem) getItem(position);


        String m_userStatus = commonTableItem.getC4();
        viewholder.userStatus.setText(m_userStatus);


        String m_userMobile = commonTableItem.getC1();
        viewholder.userMobile.setText(m_userMobile);
        String m_userName = commonTableItem.getC2();
        viewholder.userName.setText(m_userName);

        // getC7() is used as the image URI, and each call rebinds the recycled ImageView to this
        // row's image.
        imageLoader.displayImage(commonTableItem.getC7(), viewholder.image, mOption);

        return convertView;
    }

    // 内部类，封装user_manager_list_item2.xml中的控件
    public class ViewHolder {
        public ImageView image;          //imageview显示图片
        public TextView userName;		//用户姓名
        public TextView userMobile;		//用户手机号
        /**
         * Shows the getC4() value.
         */
        public TextView userStatus;
    }
}
