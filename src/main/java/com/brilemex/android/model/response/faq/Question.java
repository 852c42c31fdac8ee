package com.brilemex.android.model.response.faq;

/**
 * One FAQ question and its answer. A "~" in the answer stands for a line break.
 */
public class Question {
    private String que;
    private String ans;

    public String getQue() {
        return que;
    }

    public void setQue(String que) {
        this.que = que;
    }

    public String getAns() {
        return ans;
    }

    public void setAns(String ans) {
        this.ans = ans;
    }
}
