/*
 * Wraps a list of ProblemListBean entries; the setter stores the reference it is given and the
 * getter returns that same reference, null until set.
 */
package com.galbevo.rxpay.entity;

import java.util.List;

public class ProblemBean {

    private List<ProblemListBean> answerList;

    public List<ProblemListBean> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<ProblemListBean> answerList) {
        this.answerList = answerList;
    }
}
