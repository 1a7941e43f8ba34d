/*
 * Drives the main credit screen, switching between an unopened and an opened layout according to
 * PinmoneyInitData. presenter.loadInitData runs from initView, from onResume and whenever the
 * fragment is shown again, and showInitData handles every answer. An opened account also triggers
 * loadRaiseMissions and fills the card and the ad banner. EdiEvent messages arrive through
 * EventBus, which stays registered between onCreate and onDestroy. An info event shows the
 * open-success dialog and marks the card to show money on the next opened load. Mission taps lead
 * either to face authentication, which first needs camera permission, or to bank card
 * identification.
 */
package com.solvino.market.pinmoney.activity.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.util.ActivityUtils;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.event.EdiEvent;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.PermissionUtil;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcommon.view.dialog.BtnOneDialog;
import com.solvino.market.appcommon.view.dialog.BtnTwoDialog;
import com.solvino.market.appcommon.view.dialog.DialogManager;
import com.solvino.market.appcontainer.util.RouterUrlHandler;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.presenter.PinmoneyInitContract;
import com.solvino.market.pinmoney.presenter.PinmoneyInitPresenter;
import com.solvino.market.pinmoney.activity.BankCardIdentificationActivity;
import com.solvino.market.pinmoney.activity.BillActivity;
import com.solvino.market.pinmoney.activity.PinmoneyActivity;
import com.solvino.market.pinmoney.activity.RepaymentActivity;
import com.solvino.market.pinmoney.data.model.ADImageDO;
import com.solvino.market.pinmoney.data.model.PinmoneyInitData;
import com.solvino.market.pinmoney.data.model.RaiseMissionDO;
import com.solvino.market.pinmoney.view.ADImageView;
import com.solvino.market.pinmoney.view.EnterShopView;
import com.solvino.market.pinmoney.view.PinmoneyCardView;
import com.solvino.market.pinmoney.view.RaiseMissionView;
import com.solvino.market.pinmoney.view.dialog.OpenSuccessDialog;
import com.solvino.market.pinmoney.view.dialog.UseHelpDialog;
import com.megvii.livenesslib.activity.LivenessActivity;
import com.platform.ui.BaseFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PinmoneyFragment extends BaseFragment<PinmoneyInitPresenter> implements View.OnClickListener, SelectionListener, PinmoneyInitContract.View2 {
    private RelativeLayout unopenedLayout;
    private RelativeLayout openedLayout;
    private LinearLayout rightsLayout;
    private LinearLayout useHelpLayout;
    private EnterShopView enterShopView;
    private PinmoneyCardView cardView;
    private RelativeLayout topLayout;
    private ScrollView scrollView;
    private RaiseMissionView raiseMissionView;
    private TextView openButton;
    private TextView tipsView;
    private ConvenientBanner banner;

    /**
     * Set by showOpenedState and showUnopenedState. The tips view opens the use help only while
     * this is true.
     */
    private boolean isOpened = false;
    /**
     * Set by an info event and consumed by the next showInitData that finds the account opened.
     * The card is therefore told to show money once.
     */
    private boolean showMoneyPending = false;

    /**
     * Handles raise-mission taps by authId. "face" asks the presenter for face auth, and
     * "bankcard" opens bank card identification with 1 as the second argument. Null or deselected
     * items and any other id are ignored.
     */
    private SelectionListener missionListener = new SelectionListener() {
        public void onMissionSelected(RaiseMissionDO item, boolean isSelected, Intent intent) {
            if (item == null || !isSelected) return;
            if ("face".equals(item.authId)){
                presenter.requestFaceAuth();
            } else if ("bankcard".equals(item.authId)){
                BankCardIdentificationActivity.start(getContext(),1);
            }
        }

        @Override
        public void onSelectionChanged(Object item, boolean isSelected, Intent intent) {
            onMissionSelected((RaiseMissionDO) item, isSelected, intent);
        }
    };
    /**
     * Nothing in this class sets this false, so every onResume calls presenter.loadInitData().
     */
    private boolean needRefresh = true;
    ArrayList<ADImageDO> adImages;

    /**
     * Request code for the camera permission request; onRequestPermissionsResult hands it back to
     * PermissionUtil.
     */
    private static int cameraRequestCode = 1366;


    /**
     * Starts LivenessActivity with the extra "action" set to "ACTION.RAISE". It is reached only
     * once camera permission is held.
     */
    private void openLiveness() {
        Intent i = new Intent(getContext(), LivenessActivity.class);
        Bundle bd = new Bundle();
        bd.putString("action", "ACTION.RAISE");
        i.putExtras(bd);
        startActivity(i);
    }


    /**
     * Returns true when camera permission is already granted. Otherwise it requests the permission
     * and returns false, and the grant arrives later in onRequestPermissionsResult, which opens
     * the liveness screen.
     */
    private boolean checkCameraPermission() {
        if (PermissionUtil.isAllowPermission(this.getContext(), Manifest.permission.CAMERA)) {
            return true;
        } else {
            PermissionUtil.applyPermission(this, Manifest.permission.CAMERA, cameraRequestCode);
            return false;
        }
    }

    @Override
    protected void initView() {
        enterShopView = findView(R.id.layout_entershop);
        unopenedLayout = findView(R.id.layout_top_unopne);
        rightsLayout = findView(R.id.layout_rights);
        useHelpLayout = findView(R.id.layout_use_help);
        openedLayout = findView(R.id.layout_opened);
        cardView = findView(R.id.layout_cardview);
        openButton = findView(R.id.btn_im_open);
        topLayout = findView(R.id.top_layout);
        scrollView = findView(R.id.scroll_view);
        raiseMissionView = findView(R.id.raise_mission_view);
        // The mission view reports to missionListener rather than to this fragment, so its taps go
        // to the face and bank-card handling.
        raiseMissionView.setSelectionListener(missionListener);
        tipsView = findView(R.id.tv_show_tips);
        tipsView.setOnClickListener(this);
        banner = findView(R.id.convenientBanner);
        openButton.setOnClickListener(this);
        showLoading();
        presenter.loadInitData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_im_open){

            // Opening the account is handed to the router page, with no URL handler.
            Router.execute(getContext(), "solvino://page/openLingpay",null);
        } else if (v.getId() == R.id.tv_show_tips) {
            // The tips view is hidden in the unopened state anyway, and the isOpened check keeps
            // the help dialog to the opened state.
            if (isOpened)showUseHelp();
        }
    }

    /**
     * Converts availableAmount with StringUtil.changeF2Y and formats it into the dialog text; the
     * confirm button calls presenter.loadMessage. Any exception while formatting or showing is
     * caught and only printed, including a failed cast when the context is not an Activity.
     */
    public void showTransferDialog(final long availableAmount) {
        try {
            String amount = StringUtil.changeF2Y(availableAmount);
            String content = String.format(getString(R.string.ls_pinmoney_tranfe_dialog_content), amount);
            DialogManager.get((Activity) getContext(), BtnTwoDialog.class).show("", content, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.loadMessage();
                }
            }, getString(R.string.ls_pinmoney_tranfe), null, getString(R.string.ls_pinmoney_not_tranfe));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the success dialog for the given limit. Its button dismisses the dialog and offers the
     * transfer dialog only when availableAmount is above zero. It then calls finishIfFromPage on
     * the host, which must be a PinmoneyActivity or the cast fails.
     */
    public void showOpenSuccess(final long availableAmount, long limit) {
        DialogManager.get((Activity) getContext(), OpenSuccessDialog.class).showByLimit(limit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.get((Activity) getContext(), OpenSuccessDialog.class).dismiss();
                if (availableAmount > 0)
                    showTransferDialog(availableAmount);
                ((PinmoneyActivity) getActivity()).finishIfFromPage();
            }
        });
    }

    @Override
    public void showInitData(PinmoneyInitData data) {
        // 判断是否开通 ：开通   未开通
        if (data.creditState == 0) {
            // A creditState of 0 takes the unopened branch and also hides the missions. Every
            // other value shows the opened layout and loads missions.
            raiseMissionView.setVisibility(View.GONE);
            showUnopenedState();
        } else {
            showOpenedState();
            presenter.loadRaiseMissions();
            // Applies the flag set by an info event once, then clears it so later reloads do not
            // repeat it.
            if (showMoneyPending) {
                cardView.setShowMoney(showMoneyPending);
                showMoneyPending = false;
            }
            cardView.populate(data);
            cardView.setSelectionListener(this);
            // 设置广告图数据
            setAdImages(data.adBanner);
        }
        // Runs in both branches, so the loading started in initView ends with the first answer.
        hideLoading();
    }

    @Override
    public void showMessage(String message) {
        // The single button closes the activity's dialogs through DialogManager.dismiss.
        DialogManager.get(getActivity(), BtnOneDialog.class).show(message, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.dismiss(getActivity());
            }
        }, getString(R.string.ls_pinmoney_ensure));
    }

    public void setAdImages(ArrayList<ADImageDO> adImages) {
        this.adImages = adImages;
        refreshBanner();
    }

    public void refreshBanner() {
        // Looping is turned off only for a list of zero or one image. A null list leaves looping
        // on.
        if (adImages != null && adImages.size() <= 1) {
            //设置轮播
            banner.setCanLoop(false);
        } else {
            //设置轮播
            banner.setCanLoop(true);
        }
        //调整banner比例，设置高宽比为230：720
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) banner.getLayoutParams();
        // Height is width × 230 / 720 in integer math, multiplied before dividing. For example, a
        // 1080-pixel-wide screen gives 1080 × 230 / 720 = 345 pixels.
        lp.height = DeviceUtils.deviceWidth() * 230 / 720;
        banner.setLayoutParams(lp);
        // Each page is drawn by a fresh ADImageView. The indicator takes two drawables for an
        // unselected and a selected point and sits at the right, and the pages can be swiped by
        // hand.
        banner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
                    public ADImageView createImageView() {
                        return new ADImageView();
                    }

                    @Override
                    public Object createHolder() {
                        return createImageView();
                    }
                }, adImages).setPointViewVisible(true).setPageIndicator(new int[]{R.drawable.ls_pinmoney_cycle_e5, R.drawable.ls_pinmoney_cycle_yellow})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT).setManualPageable(true);
        banner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A click is routed only when the position falls inside the list and that image
                // has a non-empty jump URL.
                if (adImages != null && adImages.size() > position && !StringUtil.isEmpty(adImages.get(position).jumpUrl)) {
                    Router.execute(getContext(), adImages.get(position).jumpUrl, new RouterUrlHandler());
                }
            }
        });
        if (adImages != null && !adImages.isEmpty()) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events reach the fragment across
        // hide/show and pause/resume, and EventBus stops holding it once it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(EdiEvent event) {
        // Text events show a one-button notice. Info events set showMoneyPending before opening
        // the success dialog, so the next opened load shows the money on the card.
        if (event.type == EdiEvent.TYPE_TEXT) {
            DialogManager.get(getActivity(), BtnOneDialog.class).show(event.text, "", null, getString(R.string.ls_btn_know));
        } else if (event.type == EdiEvent.TYPE_INFO) {
            showMoneyPending = true;
            showOpenSuccess(event.info.availableAmount, event.info.creditAmount);
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_pinmoney_fragment_pinmoney;
    }

    @Override
    public void initDataBundle(Bundle savedInstanceState) {

    }

    @Override
    public void onSelectionChanged(Object item, boolean isSelected, Intent intent) {
        String ACTION_STRING = intent.getAction();
        // Maps creditState to a destination. States 1 and 5 open repayment of the remaining
        // amount. State 2 opens payable repayment when repaymentAmount is above zero and the bill
        // page otherwise. State 3 opens the bill page, state 4 opens payable repayment, and any
        // other state does nothing.
        if ("LS.ACTION_PINMONEY_GOTO_BTN".equals(ACTION_STRING)) {
            PinmoneyInitData data = (PinmoneyInitData) item;
            if (data.creditState == 1) {
                RepaymentActivity.start(getContext(), RepaymentActivity.TYPE_REMAINING);
            } else if (data.creditState == 2) {
                if (data.repaymentAmount > 0)
                    RepaymentActivity.start(getContext(), RepaymentActivity.TYPE_PAYABLE);
                else
                    ActivityUtils.startActivityByClass(getContext(), BillActivity.class);
            } else if (data.creditState == 3) {
                ActivityUtils.startActivityByClass(getContext(), BillActivity.class);
            } else if (data.creditState == 4){
                RepaymentActivity.start(getContext(), RepaymentActivity.TYPE_PAYABLE);
            }else if (data.creditState == 5){
                RepaymentActivity.start(getContext(), RepaymentActivity.TYPE_REMAINING);
            }
        }
    }

    @Override
    public void setPresenter() {
        presenter = new PinmoneyInitPresenter(getContext(), this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again resets needRefresh and reloads the data, as onResume does.
        if (!hidden) {
            needRefresh = true;
            presenter.loadInitData();
        }
    }

    @Override
    public void showRaiseMissions(ArrayList<RaiseMissionDO> entryList) {
        // A null or empty list hides the mission view; otherwise it is shown and filled.
        if (entryList == null || entryList.size() == 0) {
            raiseMissionView.setVisibility(View.GONE);
        } else {
            raiseMissionView.setVisibility(View.VISIBLE);
            raiseMissionView.populate(entryList);
        }
    }

    @Override
    public void showFaceAuth() {
        // When permission is missing, the liveness screen opens later from
        // onRequestPermissionsResult instead of here.
        if (checkCameraPermission())
            openLiveness();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.requestPermissionsResult(this.getActivity(), requestCode, permissions, grantResults, new PermissionUtil.OnPermissionListener() {
            @Override
            public void onGrant(String permission, boolean isGranted) {
                // Only a granted CAMERA permission continues to the liveness screen; a denial does
                // nothing here.
                if (permission.equals(Manifest.permission.CAMERA) && isGranted) {
                    openLiveness();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            presenter.loadInitData();
        }
        needRefresh = true;

    }

    /**
     * Hides the card, banner and tips and shows the open offer, rights, shop entry and help
     * sections. It then asks the host for a transparent title, so the host must be a
     * PinmoneyActivity.
     */
    public void showUnopenedState() {
        isOpened = false;
        tipsView.setVisibility(View.GONE);
        unopenedLayout.setVisibility(View.VISIBLE);
        openedLayout.setVisibility(View.GONE);
        rightsLayout.setVisibility(View.VISIBLE);
        enterShopView.setVisibility(View.VISIBLE);
        useHelpLayout.setVisibility(View.VISIBLE);
        banner.setVisibility(View.GONE);
        cardView.setVisibility(View.GONE);
        ((PinmoneyActivity) getActivity()).setTitleTransparent();
    }

    /**
     * The counterpart of showUnopenedState. It shows the card, banner and tips with the use hint,
     * keeps rights visible, hides the open offer, shop entry and help, and highlights the host's
     * title.
     */
    public void showOpenedState() {
        isOpened = true;
        tipsView.setVisibility(View.VISIBLE);
        unopenedLayout.setVisibility(View.GONE);
        openedLayout.setVisibility(View.VISIBLE);
        rightsLayout.setVisibility(View.VISIBLE);
        enterShopView.setVisibility(View.GONE);
        useHelpLayout.setVisibility(View.GONE);
        cardView.setVisibility(View.VISIBLE);
        banner.setVisibility(View.VISIBLE);
        TextViewUtil.setTextOrEmpty(tipsView, getString(R.string.ls_pinmoney_use_hint));
        ((PinmoneyActivity) getActivity()).setTitleHighlighted();
    }

    public void showUseHelp() {
        DialogManager.get(getActivity(), UseHelpDialog.class).showOnly();
    }
}
