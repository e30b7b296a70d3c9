package app.buddy;

import com.galbevo.commonbase.entity.BuddydetailBean;

import app.base.ui.BaseView;

/**
 * View of the main screen: receives the user's detail loaded by BuddyPresenter.
 */
public interface BuddyDetailView extends BaseView {

    void showBuddyDetail(BuddydetailBean buddyDetail);
}
