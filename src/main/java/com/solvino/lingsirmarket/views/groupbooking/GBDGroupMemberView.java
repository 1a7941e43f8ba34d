/*
 * Lays out one icon per slot of a group-buy team in a flow layout with 10dp gaps. The slot count
 * comes from the activity's group size. Filled slots show members from the DTO's member list, and
 * the rest are shown as empty icons.
 */
package com.solvino.lingsirmarket.views.groupbooking;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.lanmevio.entry.selection.Populator;
import com.solvino.lingsirmarket.data.model.GBDetailDTO;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.platform.ui.widget.custom.FlowLayout;

import java.util.List;

/**
 * 拼团的拼团成员信息
 */
public class GBDGroupMemberView extends FlowLayout implements Populator<GBDetailDTO>{
    public GBDGroupMemberView(Context context) {
        super(context);
        initView();
    }

    public GBDGroupMemberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setHorizontalSpacing(DeviceUtils.dp2px(10));
        setVerticalSpacing(DeviceUtils.dp2px(10));
    }

    /**
     * Rebuilds the icons on every call, so it can be populated repeatedly with fresh data.
     */
    public void populate(GBDetailDTO gbDetailDTO){
        int groupPeopleNum = gbDetailDTO.active.fightGroupPeople;

        List<GBDetailDTO.GrouponTeamMemberListBean> grouponTeamMemberList = gbDetailDTO.grouponTeamMemberList;
        int grouponPeopleNum ;
        // Width holds at most five 43dp icons plus the 10dp gaps between them; three people give
        // 3·43 + 2·10 = 149dp, and five or more give 255dp.
        if(groupPeopleNum>=5){
            grouponPeopleNum = DeviceUtils.dp2px(43)*5 + DeviceUtils.dp2px(10)*4;
        }else if(groupPeopleNum>0 && groupPeopleNum<5){
            grouponPeopleNum = DeviceUtils.dp2px(43)*groupPeopleNum + DeviceUtils.dp2px(10)*(groupPeopleNum-1);
        }else{
            grouponPeopleNum = 0;
        }
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if(layoutParams == null){
            layoutParams = new ViewGroup.LayoutParams(grouponPeopleNum,ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.width = grouponPeopleNum;

        // Clears icons from a previous populate so repeated calls don't stack duplicates.
        if(getChildCount()>0){
            removeAllViews();
        }
        for(int i=0;i<groupPeopleNum;i++){
            GroupManIconView manIconView = new GroupManIconView(getContext());
            // Slots beyond the member list's size get populate(null), and the first listed member
            // is flagged as commander on the shared DTO itself.
            if(grouponTeamMemberList.size()>i) {
                if (i == 0) grouponTeamMemberList.get(i).isCommander = true;
                manIconView.populate(grouponTeamMemberList.get(i));
            }else{
                manIconView.populate(null);
            }
            addView(manIconView);
        }
    }

}
