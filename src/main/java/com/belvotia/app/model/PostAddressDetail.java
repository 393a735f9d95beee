package com.belvotia.app.model;

import java.util.List;

/**
 * Reply of contribute?id=: the editors' feedback on one contribution.
 */
public class PostAddressDetail {

    public List<Feedback> feedbackList;

    public static class Feedback {

        private String content;
        // epoch milliseconds
        private long createTime;

        public String getContent() {
            return content;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
