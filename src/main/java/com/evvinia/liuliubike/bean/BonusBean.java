/*
 * Models the dividend reply as nested classes: data carries the bill list, the rebate list and the
 * user summary. Money, counts, weeks and times are kept as strings, so code that does arithmetic
 * on them must parse them first. A key missing from the reply leaves its field null, and the
 * getters return fields as they are.
 */
package com.evvinia.liuliubike.bean;

import java.util.List;

/**
 * The dividend reply of the wallet API; fastjson fills the fields by their names.
 */
public class BonusBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public List<BillBean> bill;
        public List<RebateBean> rebate;
        public UserBean user;

        public List<BillBean> getBill() {
            return bill;
        }

        public List<RebateBean> getRebate() {
            return rebate;
        }

        public UserBean getUser() {
            return user;
        }

        /**
         * One purchase record; BonusActivityTest expects its sn, all_money and add_time to be
         * shown at the top of the screen.
         */
        public static class BillBean {

            public String sn;
            public String num;
            public String all_money;
            public String rebate_all_money;
            public String week;
            public String rebate_week;
            public String add_time;

            public String getSn() {
                return sn;
            }

            public String getNum() {
                return num;
            }

            public String getAll_money() {
                return all_money;
            }

            public String getRebate_all_money() {
                return rebate_all_money;
            }

            public String getWeek() {
                return week;
            }

            public String getRebate_week() {
                return rebate_week;
            }

            public String getAdd_time() {
                return add_time;
            }
        }

        public static class RebateBean {

            /**
             * The only int field; BonusActivityTest expects the sell request to post it as id.
             */
            public int id;
            public String rebate_money;
            public String add_time;
            /**
             * Kept as a string even though the reply sends a number; the dividend screen picks a
             * sale label from it.
             */
            public String status;

            public int getId() {
                return id;
            }

            public String getRebate_money() {
                return rebate_money;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getStatus() {
                return status;
            }
        }

        /**
         * Rank and total shown on the dividend screen.
         */
        public static class UserBean {

            public String rank;
            public String all_money;

            public String getRank() {
                return rank;
            }

            public String getAll_money() {
                return all_money;
            }
        }
    }
}
