/*
 * Holds one row of a team member list that mixes applicants and official members, and tells a
 * multi-item adapter which of four row layouts to draw. Applicant and official fields sit side by
 * side in one object, and getItemType chooses the type from whichever fields are filled. An object
 * meant as a member row should carry a non-empty number, and one meant as a section header should
 * carry only a count.
 */
package com.galbevo.team.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TeamMemberBean implements MultiItemEntity {
    /**
     * View-type codes returned by getItemType; the odd values are header rows and the even values
     * are member rows.
     */
    public static final int APPLY_HEADER = 1;
    public static final int APPLY_MEMBER = 2;
    public static final int OFFICIAL_HEADER = 3;
    public static final int OFFICIAL_MEMBER = 4;

    /**
     * A non-empty applyBuddyNo makes this an APPLY_MEMBER row, whatever the other fields hold.
     */
    private String applyBuddyName;
    private String applyBuddyNo;
    private int auditStatus;
    private String applyBuddyImg;
    private String applyDate;
    /**
     * Checked only when both numbers are empty; a nonzero value then makes this an APPLY_HEADER
     * row.
     */
    private int applyMemberNum;

    public String getApplyBuddyName() {
        return applyBuddyName;
    }

    public void setApplyBuddyName(String applyBuddyName) {
        this.applyBuddyName = applyBuddyName;
    }

    public String getApplyBuddyNo() {
        return applyBuddyNo;
    }

    public void setApplyBuddyNo(String applyBuddyNo) {
        this.applyBuddyNo = applyBuddyNo;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getApplyBuddyImg() {
        return applyBuddyImg;
    }

    public void setApplyBuddyImg(String applyBuddyImg) {
        this.applyBuddyImg = applyBuddyImg;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public int getApplyMemberNum() {
        return applyMemberNum;
    }

    public void setApplyMemberNum(int applyMemberNum) {
        this.applyMemberNum = applyMemberNum;
    }

    /**
     * These accessors are spelled "Offical" but read and write the official fields declared
     * further down; Java allows a field to be used above its declaration.
     */
    public String getOfficalBuddyName() {
        return officialBuddyName;
    }

    public void setOfficalBuddyName(String officalBuddyName) {
        this.officialBuddyName = officalBuddyName;
    }

    public String getOfficalBuddyNo() {
        return officialBuddyNo;
    }

    public void setOfficalBuddyNo(String officalBuddyNo) {
        this.officialBuddyNo = officalBuddyNo;
    }

    public String getOfficalBuddyImg() {
        return officialBuddyImg;
    }

    public void setOfficalBuddyImg(String officalBuddyImg) {
        this.officialBuddyImg = officalBuddyImg;
    }

    public String getOfficalDate() {
        return officialDate;
    }

    public void setOfficalDate(String officalDate) {
        this.officialDate = officalDate;
    }

    public int getOfficialMemberNum() {
        return officialMemberNum;
    }

    public void setOfficialMemberNum(int officialMemberNum) {
        this.officialMemberNum = officialMemberNum;
    }

    private String officialBuddyName;
    private String officialBuddyNo;
    private String officialBuddyImg;
    private String officialDate;
    private int officialMemberNum;

    public int getMermberRanking() {
        return mermberRanking;
    }

    public void setMermberRanking(int mermberRanking) {
        this.mermberRanking = mermberRanking;
    }

    /**
     * Neither mermberRanking nor actMerNum affects getItemType.
     */
    private int mermberRanking;

    public int getActMerNum() {
        return actMerNum;
    }

    public void setActMerNum(int actMerNum) {
        this.actMerNum = actMerNum;
    }

    private int actMerNum;
    @Override
    public int getItemType() {
        // The order of checks sets precedence, and TextUtils.isEmpty treats null and "" alike; for
        // example, applyBuddyNo "" with officialBuddyNo "A1" gives OFFICIAL_MEMBER.
        if(!TextUtils.isEmpty(applyBuddyNo)){
            return APPLY_MEMBER;
        }
        if(!TextUtils.isEmpty(officialBuddyNo)){
            return OFFICIAL_MEMBER;
        }
        // With applyMemberNum 3 and officialMemberNum 5, APPLY_HEADER wins because it is checked
        // first.
        if(applyMemberNum!=0){
            return APPLY_HEADER;
        }
        if(officialMemberNum!=0){
            return OFFICIAL_HEADER;
        }
        // With both numbers empty and both counts zero, the row falls back to APPLY_HEADER.
        return APPLY_HEADER;
    }
}
