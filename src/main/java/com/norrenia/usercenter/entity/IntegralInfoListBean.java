package com.norrenia.usercenter.entity;

import java.util.List;

/** One page of the user's coin trade records, newest first. */
public class IntegralInfoListBean {
    private List<Record> data;

    public List<Record> getData() {
        return data;
    }

    /**
     * One trade line. amount is signed, and CoinWithDrawFragment prefixes "+" only when it is
     * above zero.
     */
    public static class Record {
        private String title;
        private long amount;
        /**
         * Kept as the server's text; the history dialog prints it unparsed.
         */
        private String create_time;

        public String getTitle() {
            return title;
        }

        public long getAmount() {
            return amount;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
