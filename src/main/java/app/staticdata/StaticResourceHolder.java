/*
 * Keeps one shared copy of the app's static resource configuration and picks out individual
 * entries from it by key. parseStaticResources walks the protocol, card-URL, explain,
 * customer-service and switch lists of a StaticResources object and stores matching entries in
 * fields. The getters return those fields as they are, or null if a key was never matched. The
 * single instance lives in a static field managed by the nested Companion: getInstance creates it
 * on first use, and clear drops it so the next call starts with an empty holder.
 */
package app.staticdata;

import com.galbevo.commonbusiness.entity.StaticResources;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class StaticResourceHolder {
    /**
     * The object passed to the latest parseStaticResources call; null before the first call.
     */
    public StaticResources resources;
    /**
     * Shared holder, created lazily by Companion.ensureInstance and set back to null by
     * Companion.clear.
     */
    public static StaticResourceHolder instance;
    public static final Companion Companion = new Companion();

    /**
     * Entries from the protocol list, each chosen by its exact skey.
     */
    public StaticResources.StaticCommonBean loginBean;
    public StaticResources.StaticCommonBean introduceBean;
    public StaticResources.StaticCommonBean registerBean;
    public StaticResources.StaticCommonBean privacyBean;

    public StaticResources.StaticCommonBean klmKqVideoBean;
    public StaticResources.StaticCommonBean kqBigVideoBean;
    public StaticResources.StaticCommonBean kqCredentialsBean;
    public StaticResources.StaticCommonBean authorizationBean;
    public StaticResources.StaticCommonBean buddyWorkRuleBean;
    /**
     * From the card URL list, matched by type rather than by skey.
     */
    public StaticResources.StaticCommonBean cardRecUrlBean;
    public StaticResources.StaticCommonBean cardQuerySchedules;
    public StaticResources.StaticCommonBean kTeamInstructionBean;
    public StaticResources.StaticCommonBean kTeamApplyBean;
    public StaticResources.StaticCommonBean hierarchyRulesBean;

    public StaticResources.StaticCommonBean upgradeVipExplainBean;
    public StaticResources.StaticCommonBean upgradeRateExplainBean;
    /**
     * Explain-list entry that must have both type EXPLAIN_RULE and skey cancel_explain.
     */
    public StaticResources.StaticCommonBean cancelExplainBean;
    public StaticResources.StaticCommonBean registerMerBuddyBean;
    /**
     * From the switch list, under skey SHOW_FLAG.
     */
    public StaticResources.StaticCommonBean showFlagBean;
    /**
     * From the customer-service list, under skey CUSTOMER_SERVICE_MOBILE.
     */
    public StaticResources.StaticCommonBean customerServiceMobileBean;

    /**
     * Like every getter here, returns the stored entry without checks, so callers get null until a
     * parse has matched its key.
     */
    public final StaticResources.StaticCommonBean getCancelExplain() {
        return cancelExplainBean;
    }

    public final StaticResources.StaticCommonBean getUpgradeRateExplain() {
        return upgradeRateExplainBean;
    }

    public final StaticResources.StaticCommonBean getUpgradeVipExplain() {
        return upgradeVipExplainBean;
    }

    public final StaticResources.StaticCommonBean getCardRecUrl() {
        return cardRecUrlBean;
    }

    /**
     * Returns the entry whose type is CARD_QUERT_SCHEDULE_URL, spelled as in parseStaticResources.
     */
    public final StaticResources.StaticCommonBean getCardQueryScheduleUrl() {
        return cardQuerySchedules;
    }
    public final StaticResources.StaticCommonBean getCustomerServiceMobile() {
        return customerServiceMobileBean;
    }
    public final StaticResources.StaticCommonBean getBuddyWorkRule() {
        return buddyWorkRuleBean;
    }
    public final StaticResources.StaticCommonBean getKTeamInstruction() {
        return kTeamInstructionBean;
    }
    public final StaticResources.StaticCommonBean getKTeamApply() {
        return kTeamApplyBean;
    }

    public final StaticResources.StaticCommonBean getAuthorization() {
        return authorizationBean;
    }
    /**
     * Private so that only the Companion creates holders.
     */
    private StaticResourceHolder() {
    }

    public final StaticResources.StaticCommonBean getKlmKqVideoInstruction() {
        return klmKqVideoBean;
    }
    public final StaticResources.StaticCommonBean getRegisterMerBuddy() {
        return registerMerBuddyBean;
    }
    public final StaticResources.StaticCommonBean getKqBigVideoInstruction() {
        return kqBigVideoBean;
    }

    public final StaticResources.StaticCommonBean getKqCredentialsInstruction() {
        return kqCredentialsBean;
    }

    public final StaticResources.StaticCommonBean getHierarchyRules() {
        return hierarchyRulesBean;
    }

    public final StaticResources.StaticCommonBean getIntroduce() {
        return introduceBean;
    }

    public final StaticResources.StaticCommonBean getLogin() {
        return loginBean;
    }

    public final StaticResources.StaticCommonBean getRegister() {
        return registerBean;
    }

    public final StaticResources.StaticCommonBean getPrivacy() {
        return privacyBean;
    }

    public final StaticResources getStaticResources() {
        return resources;
    }

    public final StaticResources.StaticCommonBean getShowFlag() {
        return showFlagBean;
    }

    /**
     * Each loop tests every item against each key, so when several items share a key the last one
     * in the list wins. Fields are only ever assigned, never cleared: a key missing from a later
     * payload leaves the entry from an earlier parse in place, while resources always points to
     * the new object.
     */
    public final void parseStaticResources(StaticResources datas) {
        Intrinsics.checkParameterIsNotNull(datas, "datas");
        this.resources = datas;
        List<StaticResources.StaticCommonBean> protocolList = datas.getProtocolList();
        for (StaticResources.StaticCommonBean item : protocolList) {
            // Matching uses String.equals on the item's key, so it is exact and case-sensitive.
            if (item.getSkey().equals("login")) {
                loginBean = item;
            }

            if (item.getSkey().equals("register")) {
                registerBean = item;
            }

            if (item.getSkey().equals("privacy")) {
                privacyBean = item;
            }

            if (item.getSkey().equals("introduce")) {
                introduceBean = item;
            }

            if (item.getSkey().equals("sign_act_instruntion")) {
            }

            if (item.getSkey().equals("klm_kq_video_instruntion")) {
                klmKqVideoBean = item;
            }
            if (item.getSkey().equals("kq_big_video_instruntion")) {
                kqBigVideoBean = item;
            }
            if (item.getSkey().equals("kq_yun_video_instruntion")) {

            }
            if (item.getSkey().equals("kq_qc_video_instruntion")) {

            }
            if (item.getSkey().equals("kq_credentials_instruntion")) {
                kqCredentialsBean = item;
            }
            if (item.getSkey().equals("authorization")) {
                authorizationBean = item;
            }
            if (item.getSkey().equals("buddy_work_rule")) {
                buddyWorkRuleBean = item;
            }
            if (item.getSkey().equals("k_team_instruntion")) {
                kTeamInstructionBean = item;
            }
            if (item.getSkey().equals("k_team_apply")) {
                kTeamApplyBean = item;
            }
            if (item.getSkey().equals("hierarchy_rules")) {
                hierarchyRulesBean = item;
            }

            if (item.getSkey().equals("hierarchy_rules")) {
                hierarchyRulesBean = item;
            }

            if (item.getSkey().equals("upgrade_vip_explain")) {
                upgradeVipExplainBean = item;
            }

            if (item.getSkey().equals("upgrade_rate_explain")) {
                upgradeRateExplainBean = item;
            }

            if (item.getSkey().equals("register_mer_buddy")) {
                registerMerBuddyBean = item;
            }
        }

        List<StaticResources.StaticCommonBean> cardRecUrlList = datas.getCardRecUrlList();
        for (StaticResources.StaticCommonBean item : cardRecUrlList) {
            if (item.getType().equals("CARD_REC_URL")) {
                cardRecUrlBean = item;
            }

            if (item.getType().equals("CARD_QUERT_SCHEDULE_URL")) {
                cardQuerySchedules = item;
            }
        }

        // Explain entries are kept only if they are explain rules keyed cancel_explain; all other
        // explain entries are ignored.
        List<StaticResources.StaticCommonBean> explainList = datas.getExplainList();
        for (StaticResources.StaticCommonBean item : explainList) {
            if (item.getType().equals("EXPLAIN_RULE")) {
                if (item.getSkey().equals("cancel_explain")) {
                    cancelExplainBean = item;
                }
            }
        }
        List<StaticResources.StaticCommonBean> cusMobileList = datas.getCusMobileList();
        // This list may be absent; when it is null, customerServiceMobileBean keeps its current
        // value.
        if (cusMobileList!=null){
            for (StaticResources.StaticCommonBean item : cusMobileList) {
                if (item.getSkey().equals("CUSTOMER_SERVICE_MOBILE")) {
                    customerServiceMobileBean = item;
                }
            }
        }

        List<StaticResources.StaticCommonBean> switchList = datas.getSwitchList();
        for (StaticResources.StaticCommonBean item : switchList) {
            // areEqual puts the constant first and accepts a null skey, which simply does not
            // match.
            if (Intrinsics.areEqual("SHOW_FLAG", item.getSkey())) {
                showFlagBean = item;
            }
        }
    }

    /**
     * Static access point for the shared holder, reached through the Companion field.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Drops the shared holder. The next getInstance builds a fresh one with every entry null,
         * while references taken earlier still point to the old holder and its data.
         */
        public final void clear() {
            setInstance(null);
        }

        /**
         * Creates the holder if needed while holding the Companion's lock, so concurrent
         * getInstance calls share one holder. The null branch throws rather than returning null.
         */
        public final StaticResourceHolder getInstance() {
            synchronized (this) {
                StaticResourceHolder holder = StaticResourceHolder.Companion.ensureInstance();
                if (holder != null) {
                    return holder;
                }
                Intrinsics.throwNpe();
                throw null;
            }
        }

        /**
         * Replaces the shared holder without taking a lock; null is allowed, and clear relies on
         * that.
         */
        public final void setInstance(StaticResourceHolder staticResourceHolder) {
            StaticResourceHolder.instance = staticResourceHolder;
        }

        /**
         * Returns the shared holder, creating it first if none exists. It takes no lock itself,
         * which is why getInstance wraps it.
         */
        public final StaticResourceHolder ensureInstance() {
            if (StaticResourceHolder.instance == null) {
                StaticResourceHolder.Companion.setInstance(new StaticResourceHolder());
            }
            return StaticResourceHolder.instance;
        }

    }
}
