/*
 * Landing fragment for rewarded adverts that supplies the base fragment's status parameters,
 * reward and tips, and decorates the quit dialog. Reward and tips depend on whether the advert
 * type data is a two-step reward: two-step uses the second reward and shows two tips, otherwise it
 * uses the first reward and one task tip. When the ad finishes, pendingReward chooses between
 * redecorating the task view and dispatching rewards.
 */
package com.meltara.speech.voicereadsdk.landing;

import android.text.TextUtils;
import android.view.View;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertTypeData;
import com.meltara.speech.voicereadsdk.bean.resp.landing.RewardTipsConfig;
import com.meltara.speech.voicereadsdk.dialog.QuitDialog;
import com.meltara.speech.voicereadsdk.download.AppStatusHelper;
import com.meltara.speech.voicereadsdk.imageloader.ImageLoaderManager;
import com.meltara.speech.voicereadsdk.reward.RewardHelper;
import com.meltara.speech.voicereadsdk.ui.RewardDispatcher;
import com.meltara.speech.voicereadsdk.ui.TextHighlightUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardTipsFragment extends LandingBaseFragment {
    public static final int RESERVED = 0;
    /**
     * When true, onAdFinished dispatches rewards instead of redecorating the task view.
     */
    public boolean pendingReward;

    @Override
    public Map<String, Object> buildStatusParams(boolean downloadTaskForHasShow) {
        AdvertDistributeDetails advertDetails = landingPage.getAdvertDetails();
        // 获取应用的状态
        AppStatusHelper statusHelper = AppStatusHelper.get(getContext(), advertDetails.getAdId(), advertDetails.getLogId(), advertDetails.getPackageName());
        Map<String, Object> params = new HashMap<>();
        // Installed takes precedence over downloaded: an app that is downloaded and installed
        // reports 3, downloaded only reports 2, and neither reports 1.
        params.put("packageStatus", statusHelper.isInstalled() ? 3 : statusHelper.isDownloaded() ? 2 : 1);
        params.put("hasEasilyTask", downloadTaskForHasShow ? 1 : 0);
        return params;
    }

    @Override
    public AdReward buildReward() {
        AdvertTypeData advertTypeData = pageConfig.getAdvertTypeData();
        // This reads the advert type data from pageConfig, not from landingPage's advert details
        // as decorateTaskView does.
        return RewardHelper.toAdReward(RewardHelper.isTwoStepReward(advertTypeData) ? advertTypeData.getRewardTwo() : advertTypeData.getRewardOne());
    }

    @Override
    public void onAdFinished() {
        if(!pendingReward) {
            decorateTaskView(false);
        } else {
            RewardDispatcher.Holder.INSTANCE.dispatch();
        }
    }

    @Override
    public QuitDialog decorateTaskView(boolean downloadTaskHasShow) {
        QuitDialog dialog = super.decorateTaskView(downloadTaskHasShow);
        AdvertDistributeDetails advertDetails = landingPage.getAdvertDetails();
        AdvertTypeData advertTypeData = advertDetails.getAdvertTypeData();
        // The reward title image goes on the quit dialog only when all of these hold: advert type
        // "3", task type other than 2, isExperience other than 1, and readNoReward other than 1.
        // Otherwise the base dialog is returned without it.
        if (TextUtils.equals(advertDetails.getAdvertType(), "3")
                && advertTypeData.getTaskType() != 2
                && advertTypeData.getIsExperience() != 1) {

            if (advertTypeData.getReadNoReward() != 1) {
                ImageLoaderManager.getInstance().loadImage(getContext(), R.drawable.xlx_voice_quit_diloag_reward_title, dialog.titleImageView);
            }
        }
        return dialog;
    }

    @Override
    public void onViewReady(View root) {
        super.onViewReady(root);
        AdvertTypeData advertTypeData = pageConfig.getAdvertTypeData();
        if (RewardHelper.isTwoStepReward(advertTypeData)) {
            // For two-step rewards, both the countdown-success tip and the task tip are
            // highlighted and handed to the tips layout as one list.
            List tipList = new ArrayList<>();
            RewardTipsConfig configs = landingPage.getRewardTipsConfig();
            tipList.add(TextHighlightUtil.highlight(getContext(), configs.getCountdownSuccessTips()));
            tipList.add(TextHighlightUtil.highlight(getContext(), configs.getTaskTips()));
            tipsLayout.setTextList(tipList);
        } else {
            RewardTipsConfig tipsConfig = landingPage.getRewardTipsConfig();
            showTip(tipsConfig.getTaskTips());
        }
    }
}
